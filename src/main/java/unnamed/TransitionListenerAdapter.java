package unnamed;

import androidx.transition.Transition;

/**
 * An adapter for listening to transition events. This class can be extended to
 * avoid the need to define all methods of TransitionListener.
 */
public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {}

    @Override
    public void onTransitionEnd(Transition transition) {}

    @Override
    public void onTransitionPause(Transition transition) {}

    @Override
    public void onTransitionResume(Transition transition) {}

    @Override
    public void onTransitionCancel(Transition transition) {}

}
