// Stand-in for the ad service's request.
package unnamed;

public class AdRequest {}
