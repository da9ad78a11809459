/*
 * Retrieves the privacy notice through two blocking Retrofit calls. First the terms list is
 * fetched and scanned for the first PRIVACY_NOTICE entry. Then that entry's id is used to fetch
 * its details. Each response goes through checkIsSuccessful before its body is read.
 */
package app.share;

import com.samsung.android.privacy.data.GetTermsDetailsResponse;
import com.samsung.android.privacy.data.GetTermsListResponse;
import com.samsung.android.privacy.data.GetTermsResponse;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.TermsAndConditionsServer;

import java.io.IOException;
import java.util.Iterator;

import retrofit2.Response;

public final class TermsFetcher {
    public final TermsAndConditionsServer termsAndConditionsServer;

    public TermsFetcher(TermsAndConditionsServer termsAndConditionsServer) {
        this.termsAndConditionsServer = termsAndConditionsServer;
    }

    public GetTermsDetailsResponse fetchPrivacyNoticeDetails() throws IOException, NoPrivacyNoticeException {
        // The calls must run in this order, because the details request needs the id found in the
        // list.
        return fetchTermsDetails(fetchPrivacyNoticeTerms().getId());
    }

    public GetTermsDetailsResponse fetchTermsDetails(int id) throws IOException {
        Response<GetTermsDetailsResponse> execute = termsAndConditionsServer.getTermsDetails(id).execute();
        RetrofitFunctionsKt.checkIsSuccessful(execute);
        GetTermsDetailsResponse responseDetails = execute.body();
        if (responseDetails != null) {
            return responseDetails;
        }
        // A successful call with an empty body is reported as IOException, the same type used for
        // transport failures.
        throw new IOException("body can't be null");
    }

    public GetTermsResponse fetchPrivacyNoticeTerms() throws IOException, NoPrivacyNoticeException {
        Response<GetTermsListResponse> execute = termsAndConditionsServer.getTermsList().execute();
        RetrofitFunctionsKt.checkIsSuccessful(execute);
        GetTermsListResponse termResponseList = execute.body();
        if (termResponseList != null) {
            Iterable terms = termResponseList.getTerms();
            if (terms != null) {
                Object obj = null;
                Iterator it = terms.iterator();
                // The scan stops at the first match, so when several privacy notices are listed,
                // the earliest one is used.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object element = it.next();
                    GetTermsResponse terms1 = (GetTermsResponse) element;
                    if (terms1.getType() == GetTermsResponse.Type.PRIVACY_NOTICE) {
                        obj = element;
                        break;
                    }
                }
                GetTermsResponse termsResponse = (GetTermsResponse) obj;
                if (termsResponse != null) {
                    return termsResponse;
                }
            }
        }
        // Reached for a null body, a null terms list or no PRIVACY_NOTICE entry; all three are
        // reported the same way.
        throw new NoPrivacyNoticeException();
    }

    /**
     * A checked exception with no message, so callers cannot tell from it which of the three cases
     * happened.
     */
    public static final class NoPrivacyNoticeException extends Exception {
    }

}
