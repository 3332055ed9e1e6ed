/*
 * A single-screen host for the help pages: FAQHelper supplies the page model, fills the help view
 * with it and reports back when the user closes it.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.FAQHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.FAQModel;

/**
 * Help pages (tips) built by FAQHelper, one at a time with next and previous; it opens on the
 * page after the one last seen, and the close icon finishes it.
 */
public class ActivityHelpContent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_content);

        //hide action bar
        if (getSupportActionBar() != null) {
            // The help layout is shown full screen, with nothing above it.
            getSupportActionBar().hide();
        }

        // The -1 and true arguments are passed to FAQHelper as they stand; the page that comes
        // back is the one shown first.
        FAQModel model = FAQHelper.getFAQModal(this, -1, true);
        // The view, image, title, content and the model's index all go to FAQHelper in one call,
        // so page switching happens inside FAQHelper's view, not in this activity.
        FAQHelper.updateInfo(this, findViewById(R.id.viewHelpContent), model.getImageID()
                , model.getTittle(), model.getContent(), model.index, new CustomActionListener() {
                    @Override
                    public void action(boolean status) {
                        // The status flag is ignored: any call from the close action ends the
                        // screen.
                        finish();
                    }
                });
    }
}
