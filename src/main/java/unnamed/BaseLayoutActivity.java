/*
 * Base activity that inflates the subclass's layout resource and sets it as the content view
 * during onCreate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseLayoutActivity extends BaseActivity2 {

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A layout id of 0 skips inflation, so rootView stays null and no content view is set
        // here.
        if (getLayoutId() != 0) {
            // With a null parent, the root element's layout_ attributes are not applied.
            rootView = inflater.inflate(getLayoutId(), null, false);
        }
        if (rootView != null) {
            setContentView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract int getLayoutId();
}
