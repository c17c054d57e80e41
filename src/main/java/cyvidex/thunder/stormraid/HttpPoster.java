/*
 * Sends one fixed form-encoded POST body to the URL given at construction and returns the response
 * text. Each post() call builds its own client with 50-second connect and read timeouts and
 * stale-connection checking, then blocks the calling thread until a response or a failure.
 */
package cyvidex.thunder.stormraid;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPoster {
	private String url = null;  
	  
    public HttpPoster(String url) {  
        this.url = url;  
    }  
      
    public String post(){  
        // Starts as an empty string, so a status other than 200 returns "" while any thrown
        // exception returns null, which lets callers tell the two apart.
        String temp = new String();  
  
        HttpParams params = new BasicHttpParams(); 
        params.setIntParameter(  
                CoreConnectionPNames.SO_TIMEOUT, 50000).setIntParameter(  
                CoreConnectionPNames.CONNECTION_TIMEOUT, 50000)  
                .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,true);         
        DefaultHttpClient client = new DefaultHttpClient();  
        HttpPost post = new HttpPost(url); 
        client.setParams(params);  
  
        try {  
            // getBytes() uses the platform default charset, which is enough because this body is
            // plain ASCII.
            byte[] myByte = "a=a".getBytes(); 
            ByteArrayEntity strBody = new ByteArrayEntity(myByte);  
  
            post.setHeader("Content-Type",  
                    "application/x-www-form-urlencoded");  
            post.setEntity(strBody);  
              
            HttpResponse response = client.execute(post);  
              
            // Only a 200 status reads the entity; any other code leaves the body unread.
            if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)  
            {  
                temp = EntityUtils.toString(response.getEntity());  
            }  
        } catch (ClientProtocolException e) {  
            temp = null;  
        } catch (IOException e) {  
            temp = null;  
        }  
        catch (Exception e)  
        {  
            temp = null;  
        }  
          
        return temp;  
    } 
}
