/*
 * Opens the lesson named by extra "lesson_number" (default 1) through Program.instance.openLesson
 * and shows its menu with SublessonsAdapter. The tapped position picks the action: 0 starts
 * LessonActivity through lessonLauncher, whose result goes to ResultCallbackTask with this
 * activity, 1 opens the lesson's help page, 2 shows the word list, and anything else asks before
 * resetting statistics. The adapter is refreshed on resume, on onUpdateViews and after a reset, so
 * rows follow changes made in the lesson or elsewhere.
 */
package com.braladex.polyglotenglishreading.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;

import com.braladex.polyglotenglishreading.Program;
import com.braladex.polyglotenglishreading.R;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

import java.util.ArrayList;

import app.input.ResultCallbackTask;
import app.lesson.LessonData;
import app.lesson.LessonRecorder;
import app.listeners.SublessonsAdapter;
import app.listing.BaseListFragment;
import app.theme.ColorUtils;
import app.util.AppLog;

/**
 * Menu of one lesson (extra "lesson_number"): start or continue, description, word list, reset
 * statistics. A result of the lesson other than cancel is passed on to the lesson list.
 */
public class SublessonsActivity extends DataUpdateActivity implements AdapterView.OnItemClickListener {
    public LessonRecorder core;
    public SublessonsAdapter adapter;
    public final ActivityResultLauncher<Intent> lessonLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallbackTask(1, this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Comes first so the window and the views setContentView inflates use the chosen theme.
        ColorUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        // core is shared by the adapter and every menu action below.
        this.core = Program.instance.openLesson(getIntent().getIntExtra("lesson_number", 1));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Example: lesson 3 gives the title "Lesson 3"; the subtitle is the lesson name.
            actionBar.setTitle(getString(R.string.lesson) + ' ' + this.core.lessonNumber);
            actionBar.setSubtitle(this.core.title.name);
        }
        ListView listView = (ListView) findViewById(R.id.list);
        this.adapter = new SublessonsAdapter(this.core);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rating may have changed in the lesson.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateViews() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes this activity instead of starting a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int lessonNumber = this.core.lessonNumber;
        // Positions must match the row order of SublessonsAdapter.
        switch (position) {
            case 0: {
                Intent intent = new Intent(this, LessonActivity.class);
                intent.putExtra("lesson_number", lessonNumber);
                this.lessonLauncher.launch(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(this, HtmlHelp.class);
                // %02d pads to two digits: lesson 7 opens help/lesson07_help.html, lesson 12 opens
                // help/lesson12_help.html.
                intent.putExtra("fileName", String.format("help/lesson%02d_help.html", lessonNumber));
                intent.putExtra("lesson_number", lessonNumber);
                startActivity(intent);
                break;
            }
            case 2: {
                // Every word of the lesson with its transcription and translation, group by group.
                ArrayList<String> lines = new ArrayList<>();
                for (LessonData.WordGroup group : this.core.lessonData.groups) {
                    for (LessonData.WordItem word : group.words) {
                        // A null or empty transcription leaves out the brackets: "word -
                        // translation" instead of "word [transcription] - translation".
                        String transcription = word.transcription == null || word.transcription.isEmpty() ? "" : " [" + word.transcription + "]";
                        lines.add(word.english + transcription + " - " + word.russian);
                    }
                }
                new AlertDialog.Builder(this).setTitle(R.string.word_list)
                        .setItems(lines.toArray(new String[0]), null)
                        .setPositiveButton(R.string.ok, null).show();
                break;
            }
            default: {
                // onNo is null, so No only closes the dialog and nothing is reset.
                AppLog.showConfirm(this, getString(R.string.reset_statistics_list), getString(R.string.reset_statistics_question), new Runnable() {
                    @Override
                    public void run() {
                        // Resets every word and saves the lesson's progress and rating.
                        SublessonsActivity.this.core.resetStatistics();
                        SublessonsActivity.this.adapter.notifyDataSetChanged();
                        // Broadcasts an update so list screens built on BaseListFragment redraw
                        // with the reset progress.
                        BaseListFragment.sendUpdateBroadcast();
                    }
                }, null);
            }
        }
    }
}
