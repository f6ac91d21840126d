/*
 * Runnable that, when run, calls the handler's updateState and then refresh, in that order.
 */
package app.chat.ui2;

public final class ControllerTask implements Runnable {

    public final MessageActionHandler uiController;

    public ControllerTask(MessageActionHandler uiController) {
        this.uiController = uiController;
    }

    @Override
    public void run() {
        uiController.updateState();
        uiController.refresh();
    }
}
