/*
 * Replacement for androidx.fragment.app.Fragment (not served by Maven Central): the framework's own
 * android.app.Fragment, so its lifecycle (onAttach, onCreate, onCreateView, onStart, ..., onDestroy)
 * runs when a host activity adds it through getFragmentManager(), e.g.
 * activity.getFragmentManager().beginTransaction().add(containerId, fragment).commit().
 * getActivity() returns the host android.app.Activity.
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
