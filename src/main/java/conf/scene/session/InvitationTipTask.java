/*
 * Carries an invitation count to InvitationSession.showInvitationsSentTip, so that the tip can be
 * posted with a delay on the session's handler.
 */
package conf.scene.session;

public final class InvitationTipTask implements Runnable {
    public final int invitationsCount;
    public final InvitationSession session;

    public InvitationTipTask(InvitationSession invitationSession, int count) {
        this.session = invitationSession;
        this.invitationsCount = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.session.showInvitationsSentTip(this.invitationsCount);
    }
}
