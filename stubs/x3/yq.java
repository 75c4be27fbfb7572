// Stand-in for a Google Mobile Ads SDK-internal type (not served by any registry here), under its shrunk name.
package x3;

/** Native ad request options, as MediationNativeAdConfiguration takes them. */
public class yq {
}
