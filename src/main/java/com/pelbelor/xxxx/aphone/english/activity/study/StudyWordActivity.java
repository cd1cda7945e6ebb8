package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;
import com.pelbelor.xxxx.aphone.english.fragment.study.StudyWordFragment;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;



/**
 * Follow-study of a module's words (request 195), one StudyWordFragment page per word. Each page
 * submits the word's self-rating (1 known, 2 uncertain, 3 unknown), which is recorded and sent to
 * the server, and moves on. The word explanation opened for an uncertain (302) or unknown (303)
 * word answers with a result code: 306 next group and 208 mastered go on to the next word, 206
 * restudies the word, 307 goes to the review of the module, 205 (back) stays. After the last word
 * the counts show.
 */
public class StudyWordActivity extends WordHostActivity {
    public static final int WORD_PLAY_NUMBER = 3;

    /** What a study page tells its host. */
    public interface Interaction {
        void submitWordLearningStatus(ReciteWordEntity word, int status);

        void switchToNext(ReciteWordEntity word, int code);
    }

    private final Interaction interaction = new Interaction() {
        @Override
        public void submitWordLearningStatus(ReciteWordEntity word, int status) {
            submitStatus(word, status);
        }

        @Override
        public void switchToNext(ReciteWordEntity word, int code) {
            showWord(index + 1);
        }
    };

    public static void start(Context context, CourseResourceEntity resource) {
        context.startActivity(new Intent(context, StudyWordActivity.class).putExtra("RESOURCE", resource));
    }

    @Override
    protected String title() {
        return "单词跟随学";
    }

    @Override
    protected String summary() {
        int[] counts = new int[4];
        for (int status : statuses.values()) {
            counts[Math.max(0, Math.min(3, status))]++;
        }
        return "学完了：认识 " + counts[1] + "，模糊 " + counts[2] + "，不认识 " + counts[3];
    }

    @Override
    protected Fragment page(int position) {
        return StudyWordFragment.newInstance(words.get(position), WORD_PLAY_NUMBER, interaction, 1,
                position == words.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 302 && requestCode != 303 || index < 0 || index >= words.size()) {
            return;
        }
        switch (resultCode) {
            case 306:
            case 207:
            case 208:
                showWord(index + 1);
                break;
            case 206:
                showWord(index);
                break;
            case 307:
                ReviewWordActivity.start(this, resource);
                finish();
                break;
            default:
                break;
        }
    }
}
