package np.gov.moic.doi.mediadirectorydoi;

/**
 * HTTP helper that Home.SyncContentFromWebPortal creates; that method opens its own connection,
 * so nothing is called on it.
 */
public class HttpHandler {
}
