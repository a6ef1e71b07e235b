package solutions213.dzmeteo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Fetches the forecast of a wilaya; the first parameter must be the wilaya ID.
 */
public class WeatherFetchTask  extends AsyncTask<String, Void, Void>{
	
	private Context context;
	public  WeatherCallback listener;
	private String result;
	

	public WeatherFetchTask(Context context) {
		this.context = context;
		// "noresult" remains if the request throws, letting the callback tell failure from data.
		this.result = "noresult";
	}
	
	private static String readStream(InputStream stream) throws IOException	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String str = "";
		try {
			for(String line = reader.readLine(); line != null; line = reader.readLine())
				str += line;
		} finally {
			stream.close();
		}
		return str;
	}
	// The system calls this to perform work in a worker thread and delivers it
	// the parameters given to AsyncTask.execute()
	@Override
	protected Void doInBackground(String... strs) {
		if(isOnline()) {
			try {
				String wilayaID = strs[0];
				
				// timeout set to 30sec
				HttpParams httpParameters = new BasicHttpParams();
					// Connecting and waiting for data each give up after 30 seconds, leaving
					// "noresult".
					HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
					HttpConnectionParams.setSoTimeout(httpParameters, 30000);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

				HttpGet httpGet = new HttpGet(System.getProperty("dzmeteo.feed", "http://www.weatherfeed.example/data/") + wilayaID + ".json");
				HttpResponse httpResponse = httpClient.execute(httpGet);
				result = readStream(httpResponse.getEntity().getContent());
				
			} catch (Exception e) {
			}
		}
		else {
			// Without an active connection no request is made.
			result = "disconnected"; 
		}		
		return null;
	}

	// this method is invoked on the UI thread after doInBackground returns
	@Override
	protected void onPostExecute(Void nothing) {
		super.onPostExecute(nothing);
		// listener must be assigned before the task finishes; it runs on the UI thread.
		listener.onResult(result);
	}
	
	public boolean isOnline() {
		ConnectivityManager cm =
			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	

}
