/*
 * Shows the details of one certificate in a full-screen dialog: onCreateView reads the
 * VerifyCertEvent stored under the "verifyCertEvent" argument and copies eight fields of its
 * certificate item into text views. The close button and the back key both just dismiss the
 * dialog, while the search-key and keyboard callbacks do nothing.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.ptapp.ZoomCertItem;

import us.zoom.androidlib.app.ZMDialogFragment;

public class CertificateViewerFragment extends ZMDialogFragment
            implements View.OnClickListener, SimpleActivity.a {

    /**
     * Null views are skipped, and a null value is shown as empty text, so the layout's placeholder
     * text is replaced rather than left in place.
     */
    public static void setTextOrEmpty(TextView textView, String str) {
        if (textView != null) {
            if (str == null) {
                str = "";
            }
            textView.setText(str);
        }
    }

    @Override
    public final boolean handleBackPressed() {
        dismiss();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined here with the ZMDialog_FullScreen
        // theme.
        setStyle(1, R.style.ZMDialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zm_certificate_viewer, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.zm_btn_close);
        TextView textView2 = (TextView) inflate.findViewById(R.id.txtIssuedToCommonName);
        TextView textView3 = (TextView) inflate.findViewById(R.id.txtIssuedToOrganization);
        TextView textView4 = (TextView) inflate.findViewById(R.id.txtIssuedToSerialNumber);
        TextView textView5 = (TextView) inflate.findViewById(R.id.txtIssuedByCommonName);
        TextView textView6 = (TextView) inflate.findViewById(R.id.txtIssuedByOrganization);
        TextView textView7 = (TextView) inflate.findViewById(R.id.txtIssuedOn);
        TextView textView8 = (TextView) inflate.findViewById(R.id.txtExpiresOn);
        TextView textView9 = (TextView) inflate.findViewById(R.id.txtFingerprints);
        Bundle arguments = getArguments();
        // With no arguments, or no event under that key, every text view keeps its layout text and
        // only the close button is wired.
        if (arguments != null) {
            VerifyCertEvent verifyCertEvent = (VerifyCertEvent) arguments
                    .getSerializable("verifyCertEvent");
            if (verifyCertEvent != null) {
                ZoomCertItem zoomCertItem = verifyCertEvent.cert_item_;
                setTextOrEmpty(textView2, zoomCertItem.issued_to_common_name_);
                setTextOrEmpty(textView3, zoomCertItem.issued_to_organization_);
                setTextOrEmpty(textView4, zoomCertItem.serial_number_);
                // The issued-by common name comes from issuer_, unlike its neighbours, whose field
                // names match their views.
                setTextOrEmpty(textView5, zoomCertItem.issuer_);
                setTextOrEmpty(textView6, zoomCertItem.issued_by_organization_);
                setTextOrEmpty(textView7, zoomCertItem.issed_on_);
                setTextOrEmpty(textView8, zoomCertItem.expires_on_);
                setTextOrEmpty(textView9, zoomCertItem.finger_print_);
            }
        }
        // Only the close button gets this listener, so onClick's id check and the back key are the
        // two ways to dismiss.
        textView.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.zm_btn_close) {
            dismiss();
        }
    }

    @Override
    public final boolean handleSearchKey() {
        return false;
    }

    @Override
    public void onKeyboardOpened() {
    }

    @Override
    public void onKeyboardClosed() {
    }
}
