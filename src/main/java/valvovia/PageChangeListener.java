/*
 * Listener for a paging view: scroll state changes, scroll progress with fractional and pixel
 * offsets, and page selection.
 */
package valvovia;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
