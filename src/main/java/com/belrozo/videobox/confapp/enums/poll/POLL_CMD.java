package com.belrozo.videobox.confapp.enums.poll;

/**
 * Constants which list the Poll Commands used to initiate/update the poll
 */
public interface POLL_CMD {

    /**
     * Poll Command to Fetch the polling info
     */
    int POLL_CMD_FETCH = 0;

    /**
     * Poll Command to start the poll
     */
    int POLL_CMD_START = 1;

    /**
     * Poll Command to close the poll
     */
    int POLL_CMD_CLOSE = 2;

    /**
     * Poll Command to submit the poll response
     */
    int POLL_CMD_SUBMIT = 3;

    /**
     * Poll Command to share the poll
     */
    int POLL_CMD_SHARE = 4;

    /**
     * Poll Command to stop sharing the poll
     */
    int POLL_CMD_STOPSHARE = 5;
}
