/*
 * When a composition is prepared, switches the owner's animation view to software rendering. The
 * composition argument is ignored, and the owner is fixed at construction.
 */
package unnamed;

public final class SoftwareRenderListener implements CompositionListener {

    public final AnimationOwner owner;

    // Switches the owner's animation view to software rendering.
    @Override
    public final void onPrepare(AnimationComposition composition) {
        AnimationOwner owner = this.owner;
        owner.animationView.setRenderMode(AnimationRenderMode.SOFTWARE);
    }

    public SoftwareRenderListener(AnimationOwner owner) {
        this.owner = owner;
    }
}
