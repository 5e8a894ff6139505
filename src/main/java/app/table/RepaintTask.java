/*
 * Runnable that refreshes the owner's model and then repaints its component, in that order.
 */
package app.table;

class RepaintTask implements Runnable {
    private final ViewRefresher owner;

    RepaintTask(ViewRefresher owner) {
        this.owner = owner;
    }

    public void run() {
        ViewRefresher.modelOf(owner).refresh();
        ViewRefresher.componentOf(owner).repaint();
    }
}
