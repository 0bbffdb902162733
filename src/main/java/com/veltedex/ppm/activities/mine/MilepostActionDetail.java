package com.veltedex.ppm.activities.mine;

import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.utils.shared.Constant;

/**
 * The approval form of a milestone that has been reviewed, read-only, as FormDetailActivity shows
 * a form (its extra "form": the approval form's id and schema). Its actions go to the milestone's
 * own edit screen, MilepostActionEdit, so that saving them reloads the milestone.
 */
public class MilepostActionDetail extends FormDetailActivity {

    @Override
    public void handleForm() {
        showActionSheet(Constant.ACTION_MILEPOST_EDIT);
    }
}
