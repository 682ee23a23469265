/*
 * STAND-IN endpoints of the backend stand-in: the player's profile, bank details and KYC
 * (documents, e-mail and mobile verification). Also a STAND-IN for the outside SMS gateway that
 * sends the OTP (Constants.SMS_GATEWAY_URL + "sendhttp.php"): it only records each SMS asked for
 * in the "sms" table.
 */
package stubs.backend;

import static stubs.backend.BackendState.row;
import static stubs.backend.WalletEndpoints.answer;

import java.util.Base64;
import java.util.List;
import java.util.Map;

class ProfileEndpoints {

    static final String PROFILE_UPDATED = "Profile Updated Successfully.";

    static void register(BackendServer server) {
        BackendState state = server.state;
        state.insert("sms_gateway", row("senderid", "ELITER", "userkey", "standin-sms-key"));

        server.on("update_personal_details.php", p -> {
            Map<String, String> user = state.first("users", "username", p.get("username"));
            if (user == null) {
                return answer("status", "No such user.");
            }
            user.put("first_name", p.getOrDefault("fname", ""));
            user.put("middle_name", p.getOrDefault("mname", ""));
            user.put("last_name", p.getOrDefault("lname", ""));
            user.put("gender", p.getOrDefault("gender", ""));
            user.put("dob", p.get("dob_year") + "-" + twoDigits(p.get("dob_month")) + "-" + twoDigits(p.get("dob_day")));
            return answer("status", PROFILE_UPDATED);
        });

        server.on("update_contact_details.php", p -> {
            Map<String, String> user = state.first("users", "username", p.get("username"));
            if (user == null) {
                return answer("status", "No such user.");
            }
            user.put("address", p.getOrDefault("address", ""));
            user.put("city", p.getOrDefault("city", ""));
            user.put("pincode", p.getOrDefault("pincode", ""));
            return answer("status", PROFILE_UPDATED);
        });

        // status "" means found: the app fills the fields only then.
        server.on("get_bank_details.php", p -> {
            Map<String, String> bank = state.first("bank_details", "user_id", p.get("user_id"));
            if (bank == null) {
                return answer("status", "No bank details found.");
            }
            return answer("status", "", "bank_name", bank.get("bank_name"), "account_no", bank.get("account_no"),
                    "ifsc_code", bank.get("ifsc_code"));
        });

        server.on("submit_bank_details.php", p -> {
            if (state.first("users", "id", p.get("user_id")) == null) {
                return answer("status", "No such user.");
            }
            Map<String, String> bank = state.first("bank_details", "user_id", p.get("user_id"));
            if (bank == null) {
                bank = state.insert("bank_details", row("user_id", p.get("user_id")));
            }
            bank.put("bank_name", p.getOrDefault("bank_name", ""));
            bank.put("account_no", p.getOrDefault("account_no", ""));
            bank.put("ifsc_code", p.getOrDefault("ifsc_code", ""));
            return answer("status", "Bank Details Submited Successfully.");
        });

        server.on("get_user_kyc_details.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            if (user == null) {
                return answer("status", "failure", "kyc_details", List.of());
            }
            return answer("status", "success", "kyc_details", List.of(row(
                    "email", user.get("email"), "mobile_no", user.get("mobile"),
                    "email_status", user.getOrDefault("email_status", "Not Verified"),
                    "mobile_status", user.getOrDefault("mobile_status", "Not Verified"),
                    "id_proof", user.getOrDefault("id_proof", ""),
                    "id_proof_status", user.getOrDefault("id_proof_status", "Not Uploaded"),
                    "id_proof_url", user.getOrDefault("id_proof_url", ""),
                    "pan_no", user.getOrDefault("pan_no", ""),
                    "pan_status", user.getOrDefault("pan_status", "Not Uploaded"),
                    "pan_card_url", user.getOrDefault("pan_card_url", ""))));
        });

        server.on("update_kyc.php", p -> {
            Map<String, String> user = state.first("users", "username", p.get("username"));
            if (user == null) {
                return answer("status", "No such user.");
            }
            user.put("id_proof", p.getOrDefault("id_proof", ""));
            user.put("pan_no", p.getOrDefault("pan_no", ""));
            return answer("status", "KYC Documents Updated Successfully.");
        });

        // POST form: base64 (the JPEG), file_name, username. The image waits for review.
        server.on("update_id_proof_image.php", p -> upload(state, p, "id_proof_url", "id_proof_status"));
        server.on("update_pan_card_image.php", p -> upload(state, p, "pan_card_url", "pan_status"));

        server.on("send_email_verification_email.php", p -> {
            if (state.first("users", "id", p.get("user_id")) == null) {
                return answer("status", "False");
            }
            state.insert("emails", row("user_id", p.get("user_id"), "to", p.get("email"), "subject", "Verify your e-mail"));
            return answer("status", "True");
        });

        server.on("add_otp.php", p -> {
            state.insert("otps", row("user_id", p.get("user_id"), "mobile_no", p.get("mobile_no"), "otp", p.get("otp")));
            return answer("status", "True");
        });

        server.on("get_sms_gateway_details.php", p ->
                answer("status", "success", "sms_gateway_details", state.rows("sms_gateway")));

        // The outside SMS gateway: records the SMS instead of sending it.
        server.on("sendhttp.php", p -> {
            Map<String, String> sms = state.insert("sms", row("mobiles", p.get("mobiles"), "message", p.get("message"),
                    "sender", p.get("sender"), "authkey", p.get("authkey"), "route", p.get("route"), "country", p.get("country")));
            return answer("type", "success", "message", "sms-" + sms.get("id"));
        });

        // The OTP must be one stored by add_otp.php for that mobile number.
        server.on("verify_mobile_no.php", p -> {
            for (Map<String, String> otp : state.where("otps", "mobile_no", p.get("mobile_no"))) {
                Map<String, String> user = state.first("users", "id", otp.get("user_id"));
                if (otp.get("otp").equals(p.get("otp")) && user != null) {
                    user.put("mobile", p.get("mobile_no"));
                    user.put("mobile_status", "Verified");
                    return answer("status", "True");
                }
            }
            return answer("status", "False");
        });
    }

    /** "5" as "05" (dates are kept as yyyy-MM-dd). */
    static String twoDigits(String number) {
        return number != null && number.length() == 1 ? "0" + number : number;
    }

    static Map<String, Object> upload(BackendState state, Map<String, String> p, String urlKey, String statusKey) {
        Map<String, String> user = state.first("users", "username", p.get("username"));
        if (user == null || p.get("base64") == null || p.get("file_name") == null) {
            return answer("status", "failure");
        }
        byte[] image = Base64.getDecoder().decode(p.get("base64"));
        state.insert("uploads", row("username", p.get("username"), "file_name", p.get("file_name"),
                "bytes", String.valueOf(image.length)));
        user.put(urlKey, "uploads/kyc/" + p.get("file_name"));
        user.put(statusKey, "Pending");
        return answer("status", "success");
    }
}
