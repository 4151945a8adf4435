package callback;

/**
 * What the create-profile screen tells its current step.
 */
public interface StepController {
    /** The screen's tip was closed. */
    void onTipDismissed();
}
