/*
 * Implements TransitionHost's Object-typed transition operations by casting to Transition or
 * TransitionSet. Target edits recurse through sets down to leaf transitions, and a leaf is touched
 * only when it carries no id, name or type targets. The merge methods build sets from up to three
 * parts. setTargetsOnStart and setViewVisibilityOnEnd attach listeners that rewrite targets when a
 * run starts and set view visibility when it ends. The class holds no state of its own; everything
 * it changes lives on the transitions and lists passed in.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class TransitionSetAdapter extends TransitionHost {

  // Whether the transition has any target ids, names or types.
  public static boolean hasNoTargets(Transition transition) {
    // Callers negate this, so views are only added or swapped on transitions with none of these
    // targets.
    return (!isNullOrEmpty(transition.getTargetIds())
            || !isNullOrEmpty(transition.getTargetNames())
            || !isNullOrEmpty(transition.getTargetTypes()));
  }

  public TransitionSetAdapter() {
  }

  @Override
  public void addTargetView(Object transitionObject, View view) {
    Transition t = (Transition) transitionObject;
    if (t != null) t.addTarget(view);
  }

  @Override
  public void addTargets(Object transitionObject, ArrayList<View> views) {
    Transition f = (Transition) transitionObject;
    if (f == null) return;
    // A set passes the same view list to each child, so nested sets are filled leaf by leaf.
    if (f instanceof TransitionSet) {
      TransitionSet transitionSet = (TransitionSet) f;
      int numTransitions = transitionSet.transitions.size();
      for (int i = 0; i < numTransitions; i++) {
        Transition fadingTransition = transitionSet.getTransitionAt(i);
        addTargets(fadingTransition, views);
      }
    } else if (!hasNoTargets(f) && isNullOrEmpty(f.getTargets())) {
      // A leaf gets the views only if it has no view targets yet either, so a transition already
      // aimed at views keeps them.
      int viewCount = views.size();
      for (int i = 0; i < viewCount; i++) {
        f.addTarget((View) views.get(i));
      }
    }
  }

  @Override
  public void beginDelayedTransition(ViewGroup groupMaker, Object transitionObject) {
    Transition t = (Transition) transitionObject;
    TransitionManagerHelper.beginDelayedTransition(groupMaker, t);
  }

  @Override
  public boolean isTransitionObject(Object transition) {
    return transition instanceof Transition;
  }

  @Override
  public Object cloneTransition(Object transitionObject) {
    Transition object = null;
    // A null input gives a null result rather than throwing.
    if (transitionObject != null) {
      object = (Transition) transitionObject;
      object = object.clone();
    }
    return object;
  }

  @Override
  public Object mergeTransitions(Object inTransitionObject, Object sharedElementTransitionObject,
                                 Object outTransitionObject) {
    Transition inTransition = (Transition) inTransitionObject;
    Transition sharedElementTransition = (Transition) sharedElementTransitionObject;
    Transition outTransition = (Transition) outTransitionObject;
    boolean overlap = false;
    // When both the in and shared-element transitions exist, they go into one set with ordering 1,
    // in first and shared second. If only one exists, it is used alone.
    if (inTransition != null && sharedElementTransition != null) {
      overlap = true;
    }
    Transition transition = null;
    if (overlap) {
      TransitionSet transitionSet = new TransitionSet();
      if (inTransition != null) {
        transitionSet.addTransition(inTransition);
      }
      if (sharedElementTransition != null) {
        transitionSet.addTransition(sharedElementTransition);
      }
      transitionSet.setOrdering(1);// play in sequence
      transition = transitionSet;
    } else if (inTransition != null) {
      transition = inTransition;
    } else if (sharedElementTransition != null) {
      transition = sharedElementTransition;
    }
    // The out transition then goes into a second set beside that result. With in A, no shared and
    // out C, the result is a set of A and C. With all three null, the result is null.
    if (outTransition != null) {
      TransitionSet transitionSet = new TransitionSet();
      if (transition != null) {
        transitionSet.addTransition(transition);
      }
      transitionSet.addTransition(outTransition);
      transition = transitionSet;
    }
    return transition;
  }

  @Override
  public Object mergeTransitionsIntoSet(Object afterTransition, Object beforeTransition, Object duringTransition) {
    // Always returns a new set, which is empty when all three parts are null; the parts are added
    // in after, before, during order.
    TransitionSet transitionSet = new TransitionSet();
    if (afterTransition != null) {
      transitionSet.addTransition((Transition) afterTransition);
    }
    if (beforeTransition != null) {
      transitionSet.addTransition((Transition) beforeTransition);
    }
    if (duringTransition != null) {
      transitionSet.addTransition((Transition) duringTransition);
    }
    return transitionSet;
  }

  @Override
  public void removeTargetView(Object transitionObject, View view) {
    Transition t = (Transition) transitionObject;
    if (t != null) t.removeTarget(view);
  }

  @Override
  public void replaceTargets(Object transitionObject, ArrayList<View> previousTargets,
                             ArrayList<View> newTargets) {
    Transition transition = (Transition) transitionObject;
    if (transition instanceof TransitionSet) {
      TransitionSet transitionSet = (TransitionSet) transition;
      int numTransitions = transitionSet.transitions.size();
      for (int i = 0; i < numTransitions; i++) {
        Transition childTransition = transitionSet.getTransitionAt(i);
        replaceTargets(childTransition, previousTargets, newTargets);
      }
    } else if (!hasNoTargets(transition)){
      // The swap needs the current targets to hold exactly the previous views, in any order. With
      // targets [a, b], previous [b, a] and new [c], c is added and then a and b are removed,
      // leaving [c].
      List<View> targets = transition.getTargets();
      if (targets.size() != previousTargets.size()// return if the targets differ from the previous ones.
              || !targets.containsAll(previousTargets)) {
        return;
      }
      // A null new list adds nothing, which makes the call a plain removal of the previous views.
      int viewCount = newTargets == null ? 0 : newTargets.size();
      for (int i = 0; i < viewCount; i++) {
        transition.addTarget((View) newTargets.get(i));
      }
      for (int i = previousTargets.size() - 1; i >= 0; i--) {
        transition.removeTarget(previousTargets.get(i));
      }
    }
  }

  @Override
  public void setViewVisibilityOnEnd(Object transitionObject, final View hiddenView,
                                     final ArrayList<View> shownViews) {
    Transition transition = (Transition) transitionObject;
    transition.addListener(
        new Transition.TransitionListener() {
          @Override
          public void onTransitionStart(Transition transition) {
          }

          @Override
          public void onTransitionEnd(Transition transition) {
            // The listener detaches itself, so the visibility change runs once. A cancelled run
            // leaves visibility untouched.
            transition.removeListener(this);
            hiddenView.setVisibility(View.GONE);
            int viewCount = shownViews.size();
            for (int i = 0; i < viewCount; i++) {
              View v = shownViews.get(i);
              v.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onTransitionCancel(Transition transition) {
          }

          @Override
          public void onTransitionPause(Transition transition) {
          }

          @Override
          public void onTransitionResume(Transition transition) {
          }
        });
  }

  @Override
  public void setTargetsOnStart(
          Object transitionObject,
          final Object exitTransition,
          final ArrayList<View> exitingViews,
          final Object sharedElementTransition,
          final ArrayList<View> sharedElements,
          final Object enterTransition,
          final ArrayList<View> enteringViews) {
    Transition transition = (Transition) transitionObject;
    transition.addListener(
        new TransitionListenerAdapter() {
          @Override
          public void onTransitionStart(Transition transition) {
            // When the run starts, each given transition has its view list swapped for nothing.
            // This strips exiting, shared and entering views from transitions whose targets are
            // exactly those lists.
            if (exitTransition != null) {
              replaceTargets(exitTransition, exitingViews, null);
            }
            if (sharedElementTransition != null) {
              replaceTargets(sharedElementTransition, sharedElements, null);
            }
            if (enterTransition != null) {
              replaceTargets(enterTransition, enteringViews, null);
            }
          }

          @Override
          public void onTransitionEnd(Transition transition) {
            // Detaching here keeps this listener from acting on a later run of the same
            // transition.
            transition.removeListener(this);
          }
        });
  }

  @Override
  public void setEpicenterRect(Object transitionObject, final Rect epicenter) {
    if (transitionObject != null) {
      Transition transition = (Transition) transitionObject;
      transition.setEpicenterCallback(
          new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(Transition transition) {
              // The Rect is read each time the epicenter is asked for, so later changes the caller
              // makes to it are seen. A null or empty Rect means no epicenter.
              if (epicenter == null || epicenter.isEmpty()) {
                return null;
              }
              return epicenter;
            }
          });
    }
  }

  @Override
  public void setEpicenterFromView(Object transitionObject, View view) {
    // Bounds are measured once, at this call, so later moves of the view don't shift the
    // epicenter. A null view leaves the transition untouched.
    if (view != null) {
      Transition transition = (Transition) transitionObject;
      final Rect epicenter = new Rect();
      getBoundsOnScreen(view, epicenter);
      transition.setEpicenterCallback(
          new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(Transition transition) {
              return epicenter;
            }
          });
    }
  }

  @Override
  public void setTransitionTargets(Object transitionObject, View nonExistentView,
                                   ArrayList<View> views) {
    // The set's target list is cleared and refilled without duplicates. nonExistentView is then
    // appended to that list and to the caller's views list, so the caller's list grows by one
    // before addTargets hands it to children that have no targets.
    TransitionSet transition = (TransitionSet) transitionObject;
    List<View> views_ = transition.getTargets();
    views_.clear();
    int numViews = views.size();
    for (int i = 0; i < numViews; i++) {
      TransitionHost.addTargetIfMissing(views_, views.get(i));
    }
    views_.add(nonExistentView);
    views.add(nonExistentView);
    addTargets(transition, views);
  }

  @Override
  public void updateTargets(Object transitionObject,
                            ArrayList<View> prevViews, ArrayList<View> updatedViews) {
    TransitionSet set = (TransitionSet) transitionObject;
    if (set != null) {
      // The set's own targets become exactly updatedViews, then replaceTargets swaps prevViews for
      // updatedViews in children whose targets match prevViews.
      set.getTargets().clear();
      set.getTargets().addAll(updatedViews);
      replaceTargets(set, prevViews, updatedViews);
    }
  }

  @Override
  public Object wrapInSet(Object entering) {
    // A null input passes through, so optional transitions can be wrapped without a check.
    if (entering == null) {
      return null;
    }
    TransitionSet set = new TransitionSet();
    set.addTransition((Transition) entering);
    return set;
  }
}
