/*
 * Implements CacheManager on Apache HttpClient by turning each open call into an HTTP GET and
 * wrapping the response as a StreamResult. The constructor builds one client with connect and read
 * timeouts and optional proxy routing. Every request shares that client until clear() shuts its
 * connection manager down. The three openCache overloads differ only in the Range header they
 * send, and all of them go through toResponse, which records status, body stream, length and
 * content type. deleteCache edits the shared client's user-agent parameter, so the change applies
 * to every later request.
 */
package com.zaltatro.framework.download.task;

import com.zaltatro.framework.download.CacheManager;
import com.zaltatro.framework.download.DownloadLog;
import com.zaltatro.framework.download.StreamResult;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpDownloader
  implements CacheManager
{
  /**
   * Both timeouts are in milliseconds and are read by createHttpClient. Field initializers run
   * before the constructor body, so the values are already set when the client is built.
   */
  private int connectTimeout = 30000;
  private HttpClient client;
  private int socketTimeout = 30000;
  private boolean useProxy;

  public HttpDownloader(boolean paramBoolean)
  {
    this.useProxy = paramBoolean;
    this.client = createHttpClient(this.useProxy);
  }

  public HttpDownloader()
  {
    // Defaults to a direct connection without the proxy.
    this(false);
  }

  @Override
  public StreamResult openCache(String paramString) throws IOException
  {
    return toResponse(sendGet(this.client, paramString));
  }

  @Override
  public StreamResult openCache(String paramString, long paramLong) throws IOException
  {
    // Requests everything from the given byte offset to the end of the resource.
    return toResponse(sendGetFrom(this.client, paramString, paramLong));
  }

  @Override
  public StreamResult openCache(String paramString, long paramLong1, long paramLong2) throws IOException
  {
    // Requests the inclusive byte span between the two offsets.
    return toResponse(sendGetRange(this.client, paramString, paramLong1, paramLong2));
  }

  @Override
  public long getCachedSize(String paramString) throws IOException
  {
    HttpGet localHttpGet = new HttpGet(paramString);
    HttpResponse localHttpResponse = this.client.execute(localHttpGet);
    int i = localHttpResponse.getStatusLine().getStatusCode();
    DownloadLog.debug("responseCode", "responseCode-->" + i);
    // An entity whose length the server does not report also yields -1.
    long l = -1L;   
    switch(i){
    case 200:
    case 206:
        l = localHttpResponse.getEntity().getContentLength();
        // Only 200 and 206 report a length. The body is never read, and aborting the
        // request releases its connection. Any other status returns -1 without aborting.
        localHttpGet.abort();
    break;
    }
    return l;
  }

  // Sets the user agent, or removes it when null is passed
  @Override
  public void deleteCache(String paramString)
  {
  	  HttpParams params =  this.client.getParams();
  	  if(paramString == null){
  		  params.removeParameter("http.useragent");
      }else{
    	  params.setParameter("http.useragent", paramString);
      }
  }

  @Override
  public void clear()
  {
    // Shuts down the connection manager that all requests of this instance share.
    if (this.client != null)
      this.client.getConnectionManager().shutdown();
  }

  private HttpClient createHttpClient(boolean paramBoolean)
  {
    HttpParams localHttpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(localHttpParams, this.connectTimeout);
    HttpConnectionParams.setSoTimeout(localHttpParams, this.socketTimeout);
    HttpConnectionParams.setSocketBufferSize(localHttpParams, 65536);
    HttpClient localHttpClient = new DefaultHttpClient(localHttpParams);
    
    // Turns off the Expect: 100-continue handshake, so a request is sent without waiting for an
    // interim response.
    localHttpClient.getParams().setParameter("http.protocol.expect-continue", Boolean.valueOf(false));
    if (paramBoolean)
    {
      // Routes every request through the ServerConfig proxy host on port 80.
      HttpHost localHttpHost = new HttpHost(com.zaltatro.android.app.config.ServerConfig.getInstance().getCmwapProxyHost(), 80, "http");
      localHttpClient.getParams().setParameter("http.route.default-proxy", localHttpHost);
    }
    return localHttpClient;
  }

  private HttpResponse sendGet(HttpClient paramHttpClient, String paramString) throws IOException
  {
    return paramHttpClient.execute(new HttpGet(paramString));
  }

  private HttpResponse sendGetFrom(HttpClient paramHttpClient, String paramString, long paramLong) throws IOException
  {
    HttpGet localHttpGet = new HttpGet(paramString);
    // For offset 100 this builds "bytes=100-", which asks for byte 100 through the end.
    String str = "bytes=" + paramLong + "-";
    localHttpGet.addHeader("range", str);
    return paramHttpClient.execute(localHttpGet);
  }

  private HttpResponse sendGetRange(HttpClient paramHttpClient, String paramString, long paramLong1, long paramLong2) throws IOException
  {
    HttpGet localHttpGet = new HttpGet(paramString);
    // Both ends are inclusive: 100 and 199 give "bytes=100-199", which is 100 bytes.
    String str = "bytes=" + paramLong1 + "-" + paramLong2;
    localHttpGet.addHeader("range", str);
    return paramHttpClient.execute(localHttpGet);
  }

  private StreamResult toResponse(HttpResponse paramHttpResponse) throws IOException
  {
    // The result is null only when the response is null. The body stream is returned unread, so
    // the connection stays in use until the caller consumes or closes it.
    StreamResult localStreamResult = null;
    if (paramHttpResponse != null)
    {
      int i = paramHttpResponse.getStatusLine().getStatusCode();
      DownloadLog.debug("responseCode", "responseCode-->" + i);
      HttpEntity localHttpEntity = paramHttpResponse.getEntity();
      InputStream localInputStream = localHttpEntity.getContent();
      // This is -1 when the server sends no length, and it is stored as-is under content_length.
      long l = localHttpEntity.getContentLength();
      localStreamResult = new StreamResult(i, localInputStream);
      localStreamResult.setAttribute("content_length", Long.valueOf(l));
      Header localHeader = localHttpEntity.getContentType();
      // content_type is set only when the header is present, so readers must check hasAttribute
      // first.
      if (localHeader != null)
        localStreamResult.setAttribute("content_type", localHeader.getValue());
    }
    return localStreamResult;
  }
}
