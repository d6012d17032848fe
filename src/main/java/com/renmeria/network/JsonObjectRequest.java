/*
 * Volley request that POSTs a string map as form parameters and hands the parsed JSON object body
 * to a success listener. parseNetworkResponse turns the response bytes into a JSONObject or a
 * ParseError. Volley then calls deliverResponse with that object, which passes it through
 * notifyListener to the listener given in the constructor.
 */
package com.renmeria.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request {

    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    @Override
    protected void deliverResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        notifyListener(jsonObject);
    }

    public JsonObjectRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        super(Method.POST,url,errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header. Encoding and JSON failures both
            // become a ParseError, which Volley routes to the error listener instead of the
            // success listener.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    protected void notifyListener(JSONObject response){
        listener.onResponse(response);
    }
}
