/*
 * Collects feedback text and, on submit, passes it to ActivityUtils.sendEmailWithScale with a
 * subject naming the app; blank input shows a snackbar prompt instead. Fields are set in
 * onCreateView and the click listener is attached in onViewCreated.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;

public class FeedbackFragment extends BaseFragment4 implements View.OnClickListener {
    private final String TAG = "FeedbackFragment";
    private Button btnSubmit;
    private EditText feedback;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // The trimmed length only decides whether to send; the untrimmed text is what gets
            // passed on, so surrounding spaces and newlines are kept.
            if (this.feedback.getText().toString().trim().length() > 0) {
                String feedbackText = this.feedback.getText().toString();
                // The subject is "FeedBack Support (" plus the app_name string plus ")"; an app
                // name of "Cards" gives "FeedBack Support (Cards)".
                ActivityUtils.sendEmailWithScale(this.baseActivity, "info@company.example",
                        StringUtils.newStringBuilder("FeedBack Support (").append(getString(com.karumi.dexter.R.string.app_name)).append(")")
                        .toString(), feedbackText, 0.0f);
                return;
            }
            // Duration 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(this.feedback, "Write your feedback.", 0).show();
        }
    }

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.drawer_feedback);
    }

    @Override
    public View onCreateView( LayoutInflater layoutInflater,  ViewGroup viewGroup,  Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_feedback, viewGroup, false);
        this.btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        this.feedback = (EditText) view.findViewById(R.id.feedback);
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.btnSubmit.setOnClickListener(this);
    }
}
