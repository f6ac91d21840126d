/*
 * Field-less result whose toString always prints fixed null and zero values for every download
 * field.
 */
package conf.result;

public final class VideoLayoutDownloadResult {
    @Override
    public final String toString() {

        return "ZmVideoLayoutDownloadResult{mLayoutId='" + "null" + "', mXmlPath='" + "null" + "', mRetCode=" + "0" + ", mProgress=" + "0" + '}';
    }

}
