/*
 * Receives the result string that WeatherFetchTask delivers after a fetch.
 */
package solutions213.dzmeteo.network;

public interface WeatherCallback {
	public void onResult(String result);
}
