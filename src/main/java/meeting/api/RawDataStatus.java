/*
 * Result codes for raw data operations: one success value, then failures for initialization,
 * memory allocation, usage, parameters, meeting presence and licensing, and for video, share and
 * audio modules not being ready, erroring or lacking data.
 */
package meeting.api;

/**
 * Definitions of raw data status.
 */
public enum RawDataStatus {
    MobileRTCRawData_Success 	,
    MobileRTCRawData_Uninitialized 	,
    MobileRTCRawData_Malloc_Failed 	,
    MobileRTCRawData_Wrongusage 	,
    MobileRTCRawData_Invalid_Param 	,
    MobileRTCRawData_Not_In_Meeting 	,
    MobileRTCRawData_No_License 	,
    MobileRTCRawData_Video_Module_Not_Ready 	,
    MobileRTCRawData_Video_Module_Error 	,
    MobileRTCRawData_Video_device_error 	,
    MobileRTCRawData_No_Video_Data 	,
    MobileRTCRawData_Share_Module_Not_Ready 	,
    MobileRTCRawData_Hare_Module_Error 	,
    MobileRTCRawData_No_Share_Data 	,
    MobileRTCRawData_Audio_Module_Not_Ready 	,
    MobileRTCRawData_Audio_Module_Error 	,
    MobileRTCRawData_No_Audio_Data
    ;


}
