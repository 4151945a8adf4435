package callback;

/**
 * What the create-profile steps (head, body) ask of the screen that holds them.
 */
public interface StepListener {
    void onNextStep();

    void showTip();

    void onClose();

    void onPreviousStep();
}
