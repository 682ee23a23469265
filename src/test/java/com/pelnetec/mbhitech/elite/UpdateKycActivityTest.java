/*
 * Tests the KYC screen, opened from the dashboard drawer after logging in, against the local
 * backend from BackendTestBase. Each test starts from openKyc, which routes SMS calls to that
 * backend, opens the screen and waits until the profile e-mail has loaded. The tests act through
 * views, toasts and dialogs, then read what the backend stored in its users, uploads, emails and
 * sms tables. ImageProvider lets the screen find a file path for the picked image, whose bytes
 * come from a real JPEG written to a temporary folder.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UpdateKycActivityTest extends BackendTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private UpdateKycActivity activity;

    @Before
    public void openKyc() {
        // This is set before login so that the screen's SMS gateway requests reach the same local
        // server.
        Constants.SMS_GATEWAY_URL = backend.baseUrl();
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(dashboard, 0, 3);
        activity = started(dashboard, UpdateKycActivity.class);
        // The null check stops the wait from failing before the layout is inflated; the e-mail
        // text shows that the profile request has answered.
        waitUntil("the KYC details", () -> activity.findViewById(R.id.etxt_kyc_email_id) != null
                && text(R.id.etxt_kyc_email_id).equals("rummyfan@mail.test"));
    }

    @Test
    public void savesTheDocumentsAndUploadsTheIdProof() throws Exception {
        File image = folder.newFile("aadhar.jpg");
        // A real 8x8 JPEG gives the upload a nonzero byte count to assert on.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The path must be set before the provider is queried, because query reads it.
        ImageProvider.path = image.getAbsolutePath();
        // Registers ImageProvider under the "media" authority, the same authority as the picked
        // URI.
        Robolectric.buildContentProvider(ImageProvider.class).create("media");
        // Supplies the image's bytes when the screen opens an input stream on the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream(image));

        activity.findViewById(R.id.btn_id_proof_upload).performClick();
        // Answers the chooser started by the upload button with the picked URI, as a gallery
        // would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        selectProof("Aadhar Card");
        ((EditText) activity.findViewById(R.id.etxt_kyc_pan_card_number)).setText("ABCDE1234F");
        activity.findViewById(R.id.btn_kyc_save).performClick();

        // The upload button hides once the ID proof has been saved, so its disappearance marks the
        // end of the save.
        waitUntil("the uploaded ID proof", () -> activity.findViewById(R.id.btn_id_proof_upload).getVisibility() == View.GONE);
        assertEquals("uploads/kyc/aadhar.jpg", text(R.id.txtIdProof));
        assertEquals("Pending", text(R.id.txtIdProofStatus));
        // The PAN field locks after a successful save.
        assertFalse(activity.findViewById(R.id.etxt_kyc_pan_card_number).isEnabled());
        Map<String, String> user = backend.state.first("users", "id", "1");
        assertEquals("Aadhar Card", user.get("id_proof"));
        assertEquals("ABCDE1234F", user.get("pan_no"));
        // The upload row records the received size, which must be above zero.
        assertTrue(Integer.parseInt(backend.state.first("uploads", "username", "rummyfan").get("bytes")) > 0);
    }

    @Test
    public void sendsTheEmailVerificationLink() {
        activity.findViewById(R.id.btn_email_verify).performClick();

        // The toast is polled because the request runs in the background.
        waitUntil("the e-mail", () -> "Email verification link send to email id".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("rummyfan@mail.test", backend.state.first("emails", "user_id", "1").get("to"));
    }

    @Test
    public void verifiesTheMobileNumberWithTheOtpSent() {
        activity.findViewById(R.id.btn_mobile_verify).performClick();

        waitUntil("the OTP dialog and SMS", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtOtp) != null && sms() != null);
        assertEquals("9876543210", sms().get("mobiles"));
        // The OTP is taken as the last word of the message, so a message ending in "is 4821" gives
        // "4821".
        String[] words = sms().get("message").split(" ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtOtp)).setText(words[words.length - 1]);
        dialog.findViewById(R.id.btnVerify).performClick();

        waitUntil("the verified number", () -> text(R.id.txtMobileNoStatus).equals("Verified"));
        assertEquals("Your mobile no is verified successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_mobile_verify).getVisibility());
    }

    @Test
    public void aRotationWhileTheSmsGatewayFailsKeepsTheScreenOpen() {
        // Passes the endpoint name and a factory that builds the screen to the base class's
        // rotation check.
        rotateWhileFailing("get_sms_gateway_details.php",
                () -> Robolectric.buildActivity(UpdateKycActivity.class).setup().get());
    }

    @Test
    public void rejectsAnInvalidPanNumber() {
        selectProof("Passport");
        ((EditText) activity.findViewById(R.id.etxt_kyc_pan_card_number)).setText("ABCD1234");
        activity.findViewById(R.id.btn_kyc_save).performClick();

        assertEquals("Invalid PAN number", ShadowToast.getTextOfLatestToast());
        // A rejected PAN is never sent, so the user row has no pan_no.
        assertEquals(null, backend.state.first("users", "id", "1").get("pan_no"));
    }

    private void selectProof(String proof) {
        Spinner spinner = activity.findViewById(R.id.spinner_id_proof);
        // Every matching item is selected in turn, so the last match wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (proof.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        waitUntil("the selection", () -> spinner.getSelectedItem().equals(proof));
        // Idling the main looper runs the work queued by the selection change before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Map<String, String> sms() {
        // BackendServer handles each request while holding the state lock, so reading under that
        // lock sees only complete writes.
        synchronized (backend.state) {
            return backend.state.first("sms", "mobiles", "9876543210");
        }
    }

    /** The picked image as the media store describes it: document id and file path. */
    public static class ImageProvider extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider instance; the test sets the
         * path beforehand.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns the same single row, with a document id and the file path,
            // whatever the URI or projection.
            MatrixCursor cursor = new MatrixCursor(new String[] {"document_id", MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {"image:7", path});
            return cursor;
        }

        /**
         * Only query matters here; the other operations answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
