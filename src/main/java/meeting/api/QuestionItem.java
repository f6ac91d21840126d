/*
 * Answers permission checks from one Q&A question's state, and every check returns false while no
 * question is set. Sharing is allowed only when the conference QA component confirms the
 * question's sender is the local user. Recording, mute-all, admitting and locking follow the
 * question's text answers, answered mark, live answers and dismissed mark respectively.
 */
package meeting.api;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QuestionItem implements PermissionChecker {

    public ZoomQAQuestion question;

    /**
     * Leaves question null, so every check returns false until the field is assigned.
     */
    public QuestionItem() {
    }
    public QuestionItem(ZoomQAQuestion question){
        this.question = question;
    }

    @Override
    public boolean canShare() {
        if(question == null){
            return false;
        }
        //向容器对象获取组件
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if(qaComponent == null){
            return false;
        }
        //判断提问者是否是自己
        String databaseID = question.getSenderJID();
        // TextUtils.isEmpty covers both a null and an empty sender id, and either one refuses
        // sharing.
        if(TextUtils.isEmpty(databaseID)){
            return false;
        }

        return qaComponent.isJIDMyself(databaseID);

    }

    @Override
    public boolean canRecord() {
        if(question == null){
            return false;
        }
        return question.hasTextAnswers();
    }

    @Override
    public boolean canMuteAll() {
        if(question == null){
            return false;
        }
        return question.isMarkedAsAnswered();
    }

    @Override
    public boolean canAdmit() {
        if(question == null){
            return false;
        }
        return question.hasLiveAnswers();
    }

    @Override
    public boolean canLock() {
        if(question == null){
            return false;
        }
        return question.isMarkedAsDismissed();
    }
}
