/*
 * Lets the background tabs hand over a choice without knowing their host: one call per kind of
 * background, and one call for tools, which are chosen by number.
 */
package unnamed;

/**
 * Receives the background picked in the shape-crop background tabs (solid colour, gradient or
 * pattern image). Implemented by ObCShapeMainActivity.
 */
public interface GradientSelectListener {
    void setColorBackground(int color);

    void setGradientBackground(ColorSource gradient);

    void setImageBackground(String imagePath);

    /** -3 clears the background, 1 eyedropper, 2 solid colour dialog, 3 gradient dialog. */
    void onToolRequested(int which);
}
