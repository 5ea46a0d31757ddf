package app.exercise;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Exercise screen with a typed answer in editText.
 */
public class ExerciseFragment extends Fragment {
    /**
     * Null until set; refreshState then does nothing.
     */
    public EditText editText;

    /** After the answer was cleared: the empty field takes the focus for the next answer. */
    public void refreshState() {
        // A field that still holds text keeps its focus as it is.
        if (editText != null && editText.length() == 0) {
            editText.requestFocus();
        }
    }
}
