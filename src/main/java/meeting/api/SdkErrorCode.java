package meeting.api;

/**
 * Constants carry no explicit codes. Anything that relies on ordinal() or values() shifts if
 * entries are inserted or reordered.
 */
public enum SdkErrorCode {
    /**
     * SDKERR_SUCCESS has ordinal 0. The general SDKERR_ codes take ordinals 0 to 9, and the raw
     * data codes follow at 10 to 29.
     */
    SDKERR_SUCCESS 							 		, // Success.
    SDKERR_WRONG_USEAGE                             , // Wrong usage.
    SDKERR_INVALID_PARAMETER                 		, // Invalid parameter.
    SDKERR_UNINITIALIZE                             , // Not initialized yet.
    SDKERR_UNAUTHENTICATION                         , // Not authenticated.
    SDKERR_NO_PERMISSION                            , // Doesn't have such permission.
    SDKERR_SERVICE_FAILED                    		, // Service failed.
    SDKERR_TOO_FREQUENT_CALL                        , // The operation is too frequent.
    SDKERR_NEED_USER_CONFIRM_RECORD_DISCLAIMER      , // The record disclaimer needs user confirmation.
    SDKERR_OTHER_ERROR							            , // Other errors.

    //raw data module error code
    SDKRawDataError_UNINITIALIZED                   , // raw data module not initialized
    SDKRawDataError_MALLOC_FAILED                   , // raw data malloc failed
    SDKRawDataError_WRONGUSAGE                      , // raw data function wrong usage
    SDKRawDataError_INVALID_PARAM                   , // raw data invalid function param
    SDKRawDataError_NOT_IN_MEETING                  , // raw data not in meeting
    SDKRawDataError_NO_LICENSE                      , // raw data no license

    // video module error
    SDKRawDataError_VIDEO_MODULE_NOT_READY          , // raw video module not ready
    /**
     * The video, share and audio module errors continue the same ordinal sequence after the
     * general raw data errors.
     */
    SDKRawDataError_VIDEO_MODULE_ERROR         	    , // raw video module error
    SDKRawDataError_VIDEO_DEVICE_ERROR              , // raw video device error
    SDKRawDataError_NO_VIDEO_DATA                   , // raw no video data

    // share module error
    SDKRawDataError_SHARE_MODULE_NOT_READY          , // raw share module not ready
    SDKRawDataError_SHARE_MODULE_ERROR              , // raw share module error
    SDKRawDataError_NO_SHARE_DATA                   , // raw no share data

    // audio module error
    SDKRawDataError_AUDIO_MODULE_NOT_READY          , // raw audio module not ready
    SDKRawDataError_AUDIO_MODULE_ERROR              , // raw audio module error
    SDKRawDataError_NO_AUDIO_DATA                   , // raw no audio data
    SDKRawDataError_PREPROCESS_RAWDATA_ERROR        , // raw data preprocess failed
    SDKRawDataError_NO_DEVICE_RUNNING               , // no device running
    SDKRawDataError_INIT_DEVICE                     , // device init error
    SDKRawDataError_VIRTUAL_DEVICE                  , // virtual device error
}
