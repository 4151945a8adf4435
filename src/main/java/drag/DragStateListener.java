package drag;

/**
 * Told when a drag-to-exit page starts following the finger and when it has settled back.
 */
public interface DragStateListener {

    void onDragStart();

    void onDragEnd();
}
