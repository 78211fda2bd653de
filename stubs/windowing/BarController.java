// Stand-in for androidx's WindowInsetsControllerCompat implementation base (androidx is not served).
package windowing;

/**
 * Only these two operations exist here; androidx's controller also shows bars and sets bar
 * appearance.
 */
public abstract class BarController {
    public abstract void hideSystemBars();

    public abstract void applyBarBehavior();
}
