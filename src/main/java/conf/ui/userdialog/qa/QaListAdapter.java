/*
 * Binds question-and-answer rows of five view types to their layouts for a list of QuestionItem
 * entries. The constructor fetches the Q&A component once and maps each type code to a layout.
 * convert then reads the item's ZoomQAQuestion and fills a question, live-answer status, single
 * answer, action bar or divider row, with QaDisplayHelper permission checks deciding which
 * controls appear. expandedFeedbackIds is kept outside the rows and convert only reads it by
 * question id, so a change to it shows only after the affected rows are bound again.
 */
package conf.ui.userdialog.qa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.util.WebLinks;
import com.belrozo.videobox.view.AvatarView;

import app.qa.item.AnsweredQuestion;
import app.qa.item.QuestionItem;
import app.qa.item.SortedQuestion;
import support.common.base.widget.list.QuickListAdapter;
import support.common.base.widget.list.QuickListHolder;
import app.util2.AppUtils;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.widget.ZMTextView;

public final class QaListAdapter extends QuickListAdapter {
    /**
     * Keys are question ids whose feedback is expanded; only key presence is checked here, and the
     * values are never read.
     */
    public HashMap<String, String> expandedFeedbackIds = new HashMap<>();

    /**
     * Fetched once at construction; if it is null, convert returns before the switch and leaves
     * every row unbound, dividers included.
     */
    public final ZoomQAComponent qaComponent;
    public final boolean stableIds;

    public QaListAdapter(List<QuestionItem> data, boolean setStableIds) {
        super(data);
        qaComponent = ConfMgr.getInstance().getQAComponent();
        stableIds = setStableIds;

        // These type codes must match the QuestionItem.type values, because convert switches on
        // the same numbers to pick the binding.
        addItemType(1, R.layout.zm_qa_list_item_question);
        addItemType(2, R.layout.zm_qa_list_item_live_answer);
        addItemType(3, R.layout.zm_qa_list_item_answer);
        addItemType(4, R.layout.zm_qa_list_item_action);
        addItemType(5,R.layout.zm_qa_list_item_divider);
    }

    @Override
    public final long getItemId(int position) {
        // With stable ids the item's hashCode, widened to long, is the id; e.g. an item at
        // position 3 whose hashCode is 42 yields 42, not 3. Without stable ids, or for a null
        // item, the position itself is returned.
        if (stableIds) {
            final QuestionItem item = (QuestionItem) getItem(position);
            if (item != null) {
                return item.hashCode();
            }
        }
        return position;
    }

    @Override
    public final void convert(QuickListHolder holder, Object item) {
        final QuestionItem questionItem = (QuestionItem) item;

        // Rows stay as inflated when the component or the question is missing.
        if (qaComponent == null)
            return;
        ZoomQAQuestion questionObj = questionItem.question;
        if (questionObj == null)
            return;

        switch (questionItem.type) {
            case 1:
                holder.setText(R.id.txtQuestion, questionObj.getText());
                // Name line: the local user's own questions show the "you" string, anonymous ones
                // a fixed label, and a null looked-up name becomes an empty string.
                if (qaComponent.isJIDMyself(questionObj.getSenderJID())) {
                    holder.setText(R.id.txtQuestionName, context.getString(R.string.zm_qa_you));
                } else {
                    final String senderName;
                    if (questionObj.isAnonymous()) {
                        senderName = context.getString(R.string.zm_qa_msg_anonymous_attendee_asked_41047);
                    } else {
                        String nameFromQa = qaComponent.getUserNameByJID(questionObj.getSenderJID());
                        senderName = nameFromQa == null ? "" : nameFromQa;
                    }
                    holder.setText(R.id.txtQuestionName, senderName);
                }
                holder.setText(R.id.txtQuestionTime, AppUtils.formatDateTimeMedium(context, questionObj.getTimeStamp()));

                // The flag holds the result of canUpvote(); it gates the upvote control and,
                // together with canAnswer, decides whether the question text views are disabled.
                boolean isHost = QaDisplayHelper.canUpvote();
                if (isHost) {
                    int myUpvoteNum = questionObj.getUpvoteNum();
                    // The count is hidden at zero. The accessibility text follows suit: zero gets
                    // a generic string, and a nonzero count picks the own or others variant from
                    // isMySelfUpvoted; e.g. 3 votes including mine use the own variant with 3.
                    holder.setShown(R.id.txtUpVoteCount, myUpvoteNum != 0);
                    holder.setText(R.id.txtUpVoteCount, String.valueOf(questionObj.getUpvoteNum()));
                    View llUpvote = holder.findView(R.id.llUpvote);
                    boolean isMySelfUpvoted = questionObj.isMySelfUpvoted();
                    holder.setVisible(R.id.llUpvote, true);
                    if (isMySelfUpvoted) {
                        holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvoted);
                    } else {
                        holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvote);
                    }
                    holder.setClickable(R.id.llUpvote);

                    if (myUpvoteNum == 0) {
                        llUpvote.setContentDescription(context.getString(R.string.zm_accessibility_upvpote_45121));
                    } else {
                        llUpvote.setContentDescription(
                                context.getString(isMySelfUpvoted ? R.string.zm_accessibility_my_upvpote_45121
                                        : R.string.zm_accessibility_others_upvpote_45121, myUpvoteNum));
                    }

                } else {
                    holder.setVisible(R.id.llUpvote, false);
                }
                // The divider under the question shows only when it has at least one answer.
                holder.setVisible(R.id.dividerLine, questionObj.getAnswerCount() > 0);

                // Users who can upvote or answer get both text views disabled, all others enabled;
                // setting both states means a reused view never keeps the previous row's state.
                if (isHost || QaDisplayHelper.canAnswer()) {
                    holder.findView(R.id.txtQuestion).setEnabled(false);
                    holder.findView(R.id.txtQuestionName).setEnabled(false);
                } else {
                    holder.findView(R.id.txtQuestion).setEnabled(true);
                    holder.findView(R.id.txtQuestionName).setEnabled(true);
                }
                // 设置 status hint
                holder.setVisible(R.id.txtStatusHint, false);
                // Name and question text are both reset to the primary color on every bind.
                int dayHashLinkColor = context.getResources().getColor(R.color.zm_v2_txt_primary);
                TextView txtQuestionName = (TextView) holder.findView(R.id.txtQuestionName);
                txtQuestionName.setTextColor(dayHashLinkColor);

                int nmTxtColor = context.getResources().getColor(R.color.zm_v2_txt_primary);
                TextView txtQuestion = (TextView) holder.findView(R.id.txtQuestion);
                txtQuestion.setTextColor(nmTxtColor);

                // 设置头像
                AvatarView questionAvatarView = (AvatarView) holder.findView(R.id.avatarView);
                AvatarView.a avatarParams = new AvatarView.a();
                String senderJID = questionObj.getSenderJID();
                // An empty sender JID, a JID with no conference user, or a view-only, H.323 or
                // pure call-in user gets a fixed drawable; only other users get name, JID and
                // small picture path. The result is applied once, after all branches.
                if (!AppUtils.isEmpty(senderJID)) {
                    CmmUser user = ConfMgr.getInstance().getUserByQAAttendeeJID(senderJID);
                    if (user != null) {
                        if (user.isViewOnlyUser()) {
                            avatarParams.e = R.drawable.zm_no_avatar;
                            avatarParams.c = null;
                        } else if (user.isH323User()) {
                            avatarParams.e = R.drawable.zm_h323_avatar;
                            avatarParams.c = null;
                        } else if (user.isPureCallInUser()) {
                            avatarParams.e = R.drawable.avatar_phone_green;
                            avatarParams.c = null;
                        } else {
                            String name = qaComponent.getUserNameByJID(senderJID);
                            avatarParams.a(name, senderJID);
                            avatarParams.a = user.getSmallPicPath();
                        }
                    } else {
                        avatarParams.e = R.drawable.zm_no_avatar;
                        avatarParams.c = null;
                    }
                } else {
                    avatarParams.e = R.drawable.zm_no_avatar;
                    avatarParams.c = null;
                }
                questionAvatarView.b(avatarParams);

                break;
            case 2:
                // Shows the waiting text with its duration while the question has no live answers
                // or someone is still answering live; it reads as answered only when live answers
                // exist and the live answering count is zero.
                if (!questionObj.hasLiveAnswers() || questionObj.getLiveAnsweringCount() != 0) {
                    holder.setText(R.id.txtLivingAnswerDesc, context.getString(R.string.zm_qa_msg_waiting_live_answer_41047,
                            QaDisplayHelper.getWaitingDuration(context, questionObj))) ;
                } else {
                    holder.setText(R.id.txtLivingAnswerDesc, context.getString(R.string.zm_qa_msg_question_ansered_41047)) ;
                }
                break;
            case 3:
                // Type 3 items are cast to SortedQuestion, whose position indexes the question's
                // answers; e.g. with 2 answers, position 2 is past the end and the row stays
                // unbound, as it does for a null answer.
                int index = ((SortedQuestion) questionItem).position;
                if (index >= questionObj.getAnswerCount()) {
                    break;
                }
                ZoomQAAnswer answerObj = questionObj.getAnswerAt(index);
                if (answerObj == null) {
                    break;
                }

                String senderJid = answerObj.getSenderJID();
                // Own answers are found by comparing with getMyJID, unlike the question row, which
                // uses isJIDMyself; an empty JID is never treated as the local user.
                if (!AppUtils.isEmpty(senderJid) && AppUtils.stringEquals(qaComponent.getMyJID(), senderJid)) {
                    holder.setText(R.id.txtAnswerName, context.getString(R.string.zm_qa_you));
                } else {
                    holder.setText(R.id.txtAnswerName, qaComponent.getUserNameByJID(senderJid));
                }
                holder.setText(R.id.txtAnswerTime, AppUtils.formatDateTimeMedium(context, answerObj.getTimeStamp()));
                holder.setText(R.id.txtAnswer, answerObj.getText());
                ((ZMTextView)holder.findView(R.id.txtAnswer)).setMovementMethod(ZMTextView.LinkMovement.getInstance());
                // The link movement method is set before links are added, so web links found in
                // the answer text can react to touches.
                WebLinks.addWebLinks((TextView) holder.findView(R.id.txtAnswer));
                holder.setVisible(R.id.txtPrivateAnswer, answerObj.isPrivate());

                // 设置头像
                AvatarView avatarView = (AvatarView) holder.findView(R.id.avatarView);
                AvatarView.a answerAvatarParams = new AvatarView.a();
                // Same avatar rules as the question row, except that the parameters are applied
                // inside each branch.
                if (!AppUtils.isEmpty(senderJid)) {
                    CmmUser user = ConfMgr.getInstance().getUserByQAAttendeeJID(senderJid);
                    if (user != null) {
                        if (user.isViewOnlyUser()) {
                            answerAvatarParams.e = R.drawable.zm_no_avatar;
                            answerAvatarParams.c = null;
                        } else if (user.isH323User()) {
                            answerAvatarParams.e = R.drawable.zm_h323_avatar;
                            answerAvatarParams.c = null;
                        } else if (user.isPureCallInUser()) {
                            answerAvatarParams.e = R.drawable.avatar_phone_green;
                            answerAvatarParams.c = null;
                        } else {
                            String name = qaComponent.getUserNameByJID(senderJid);
                            answerAvatarParams.a(name, senderJid);
                            answerAvatarParams.a = user.getSmallPicPath();
                        }
                        avatarView.b(answerAvatarParams);
                    } else {
                        answerAvatarParams.e = R.drawable.zm_no_avatar;
                        answerAvatarParams.c = null;
                        avatarView.b(answerAvatarParams);
                    }
                } else {
                    answerAvatarParams.e = R.drawable.zm_no_avatar;
                    answerAvatarParams.c = null;
                    avatarView.b(answerAvatarParams);
                }

                // Answer views are always enabled, whatever the user's permissions, unlike the
                // question row.
                holder.findView(R.id.txtPrivateAnswer).setEnabled(true);
                holder.findView(R.id.txtAnswerName).setEnabled(true);
                holder.findView(R.id.txtAnswer).setEnabled(true);
                break;
            case 4:
                // Type 4 items are cast to AnsweredQuestion. The action area shows for pinned
                // items or when the user can answer; the feedback toggle shows only for pinned
                // items, and the answer button only when the user can answer. E.g. an unpinned
                // item for a user who can answer shows the area with only the answer button.
                boolean showAnswered = ((AnsweredQuestion) questionItem).pinned || QaDisplayHelper.canAnswer();
                boolean showExpandFeedback = ((AnsweredQuestion) questionItem).pinned;
                if (!showAnswered) {
                    holder.setVisible(R.id.llActionArea, false);
                } else {
                    holder.setVisible(R.id.llActionArea, true);
                    ImageView dropdown = (ImageView) holder.findView(R.id.imgDropdown);
                    // A null question id counts as collapsed. An expanded entry turns the dropdown
                    // icon 180 degrees and shows the collapse label; a collapsed one shows a count
                    // label built from rank.
                    boolean isExpand = questionItem.questionId != null && expandedFeedbackIds.containsKey(questionItem.questionId);
                    dropdown.setRotation(isExpand ? 180 : 0);

                    if (showExpandFeedback) {
                        holder.setShown(R.id.plMoreFeedback, true);
                        if (isExpand) {
                            holder.setText(R.id.txtMoreFeedback, context.getString(R.string.zm_qa_msg_collapse_feedback_41047)) ;
                        } else {
                            holder.setText(R.id.txtMoreFeedback, context.getString(R.string.zm_qa_msg_count_feedbacks_41047, ((AnsweredQuestion) questionItem).rank)) ;
                        }
                        holder.setClickable(R.id.plMoreFeedback);
                    } else {
                        holder.setShown(R.id.plMoreFeedback, false);
                    }

                    if (QaDisplayHelper.canAnswer()) {
                        holder.setShown(R.id.btnAnswer, true);
                        holder.setClickable(R.id.btnAnswer);
                    } else {
                        holder.setShown(R.id.btnAnswer, false);
                    }
                }
                break;
            // Divider rows need no binding beyond their layout.
            case 5:
                break;
        }
    }
}
