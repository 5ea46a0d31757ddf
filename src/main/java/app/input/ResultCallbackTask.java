/*
 * Serves as an activity-result callback for two screens and, through InputCommitCallback, as the
 * holder of the view that ContentCommitConnection uses. The field kind decides how target is cast.
 * When results arrive, kind 1 expects a SublessonsActivity and any other kind expects a
 * LessonListFragment.
 */
package app.input;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.listing.LessonListFragment;

import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import com.braladex.polyglotenglishreading.activities.SublessonsActivity;

public final class ResultCallbackTask implements InputCommitCallback, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ResultCallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object activityResultObj) {
        // kind 1 — результат подуроков, остальное — результат урока из списка
        switch (this.kind) {
            case 1: {
                Activity activity = (SublessonsActivity) this.target;
                ActivityResult result = (ActivityResult) activityResultObj;
                int resultCode = result.getResultCode();
                // Result code 0 is the platform's cancel code; any other code is passed on as this
                // activity's own result before it closes, so the outcome reaches the screen that
                // opened it.
                if (resultCode != 0) {
                    activity.setResult(resultCode, null);
                    activity.finish();
                }
                break;
            }
            default: {
                LessonListFragment fragment = (LessonListFragment) this.target;
                ActivityResult result = (ActivityResult) activityResultObj;
                // Code 2 is the result that LessonRecordTask sets before finishing a
                // LessonActivity.
                if (result.getResultCode() == 2) {
                    fragment.startActivity(new Intent(fragment.getActivity(), LessonLockedDialog.class));
                }
            }
        }
    }
}
