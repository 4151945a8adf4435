package listener;

/**
 * What an image browser page reports: leaving the page, and its save and share buttons.
 */
public interface ImageActionListener<T> {
    void onExit(int position, T data);

    void onSave(int position, T data);

    void onShare(int position, T data);
}
