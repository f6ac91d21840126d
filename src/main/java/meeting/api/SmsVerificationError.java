/*
 * SMS verification-code outcomes, grouped into unknown and success, errors from the verify step,
 * and errors from the retrieve step that sends the code.
 */
package meeting.api;

public enum SmsVerificationError {

    SMSVerificationCodeErr_Unknown                            ,
    SMSVerificationCodeErr_Success                            ,
    //Verification
    SMSVerificationCodeErr_Verify_IdentifyCode            	  ,  // 验证码错误
    SMSVerificationCodeErr_Verify_CodeExpired  	              ,  // 验证码过期
    /**
     * BypassVerify exists in both the verify and retrieve groups, so callers must tell the steps
     * apart by the full constant, not by suffix.
     */
    SMSVerificationCodeErr_Verify_BypassVerify                ,
    SMSVerificationCodeErr_Verify_UnknownError                ,
    
    //Retrieve
    SMSVerificationCodeErr_Retrieve_SendSMSFailed             ,
    SMSVerificationCodeErr_Retrieve_RequestFailed             ,
    SMSVerificationCodeErr_Retrieve_InvalidPhoneNum           ,  // 手机号不正确
    SMSVerificationCodeErr_Retrieve_PhoneNumAlreadyBound      ,  // 手机号已经被绑定
    SMSVerificationCodeErr_Retrieve_PhoneNumSendTooFrequent	  ,  // 发送过于频繁
    SMSVerificationCodeErr_Retrieve_BypassVerify              ,
}
