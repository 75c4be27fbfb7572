// Stand-in for a Google Mobile Ads SDK-internal type (not served by any registry here), under its shrunk name.
package x3;

/** Native ad request options, as mediation.e_2 takes them. */
public class yq {
}
