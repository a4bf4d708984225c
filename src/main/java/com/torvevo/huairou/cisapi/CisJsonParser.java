/*
 * Turns server replies into app beans: a status Result, saved payment cards, banner contents and
 * bike stations. Each method first checks for null or empty input and then returns a default (an
 * empty object, an empty list or null). Caught parse errors are printed rather than rethrown.
 * Bike-station replies carry JSON inside an XML-like wrapper, which is cut out by splitting on
 * '>'; the neighbouring-bike reply is plain JSON.
 */
package com.torvevo.huairou.cisapi;

import android.text.TextUtils;

import com.torvevo.huairou.bean.BikePoint;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.ui.payment.bean.PaymentQuery;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;

import java.util.ArrayList;

import org.json.JSONException;

public class CisJsonParser
{
    public static Result getResult(String json)
    {
        Result result = new Result();
        if (TextUtils.isEmpty(json))
        {
            return result;
        }
        else
        {
            try
            {
                // Both fields are read before anything is set, so a reply missing either one
                // leaves the Result exactly as constructed. Code "000" maps to suc 1, and any
                // other code to 0.
                JSONObject o = new JSONObject(json);
                String code = o.getString("code");
                String message = o.getString("message");
                result.setSuc((code.equals("000")? 1 : 0));
                result.setMsg(message);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return result;
    }
    
    public static ArrayList<PaymentQuery> getMyCard(String json)
    {
    	ArrayList<PaymentQuery> paymentQuerys = new ArrayList<PaymentQuery>();
        if (TextUtils.isEmpty(json))
        {
            return paymentQuerys;
        }
        else
        {
            try
            {
                JSONObject o = new JSONObject(json);
                // Each contentlists entry supplies cardnumber, name and address. If an entry
                // throws a JSONException, the cards parsed before it are still returned.
                JSONArray array = o.getJSONArray("contentlists");
                PaymentQuery paymentQuery;
                JSONObject data;
                for (int i = 0; i < array.length(); i++)
            	{
                	paymentQuery = new PaymentQuery();
            		data = array.getJSONObject(i);
            		paymentQuery.setFeeUserNo(data.getString("cardnumber"));
            		paymentQuery.setFeeUserName(data.getString("name"));
            		paymentQuery.setAddress(data.getString("address"));
            		paymentQuerys.add(paymentQuery);
            	}
                
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        return paymentQuerys;
    }
    
    public static ArrayList<Content> getADLists(String json)
    {
        ArrayList<Content> datas = new ArrayList<Content>();
        if (TextUtils.isEmpty(json))
        {
            return datas;
        }
        else
        {
            try
            {
                JSONObject o = new JSONObject(json);
                // Each lists entry needs id (read as an int), title, imgUrl and url; url becomes
                // the link URL. Entries parsed before a JSONException are kept.
                JSONArray array = o.getJSONArray("lists");
                Content content;
                JSONObject data;
            	for (int i = 0; i < array.length(); i++)
            	{
            		content = new Content();
            		data = array.getJSONObject(i);
            		content.setId(data.getInt("id"));
            		content.setTitle(data.getString("title"));
            		content.setImgUrl(data.getString("imgUrl"));
            		content.setLinkUrl(data.getString("url"));
            		datas.add(content);
            	}
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        return datas;
    }

    
    public static ArrayList<BikePoint> getBikePointsList(String response)
    {
        // Null gives an empty list. An empty string goes on to the split, has no third piece, and
        // so also ends in the catch with an empty list.
        if (response == null)
            return new ArrayList<BikePoint>();
        else
        {
        	BikePoint point;
        	try {
        		// JSON payload follows the second '>' of the XML wrapper
        		String orgJson = response.split(">")[2];
        		// Index 2 is the text between the second and third '>', so the payload is taken to
        		// end at the next '>' character.
        		JSONArray jsonArray = new JSONArray(orgJson);
            	ArrayList<BikePoint> datas = new ArrayList<BikePoint>();
            	JSONObject data;
            	for (int i = 0; i < jsonArray.length(); i++)
            	{
            		data = jsonArray.getJSONObject(i);
            		point = new BikePoint();
            		point.setName(data.getString("StationName"));
            		point.setLongitude(data.getDouble("Longitude"));
            		point.setLatitude(data.getDouble("Latitude"));
            		point.setLockCount(data.getInt("LockNum"));
            		point.setBikeCount(data.getInt("BicycleCount"));
            		// LockNum fills the lock count, BicycleCount the bike count and LockEmptyNum
            		// the free count. Any failure returns a new empty list, so stations parsed
            		// before it are dropped.
            		point.setFreeCount(data.getInt("LockEmptyNum"));		
            		point.setStationId(data.getInt("StationID"));
            		point.setStationNo(data.getInt("StationNo"));
            		datas.add(point);
            	}
            	return datas;
            	
			} catch (Exception e) {
				e.printStackTrace();
			}
        	return new ArrayList<BikePoint>();		
        }
	}
    
    public static BikePoint getBikePoint(String response)
    {
        if (response == null)
            return null;
        else
        {
        	// The single-station payload is one object, not an array. StationName fills both name
        	// and address, and station id and number are not read. Null input, or any failure,
        	// returns null instead of the partly filled point.
        	BikePoint point = new BikePoint();
        	try {
        		String orgJson = response.split(">")[2];
        		JSONObject jsonObject = new JSONObject(orgJson);

        		point.setLockCount(jsonObject.getInt("LockNum"));
        		point.setName(jsonObject.getString("StationName"));
        		point.setAddress(jsonObject.getString("StationName"));
        		point.setBikeCount(jsonObject.getInt("BicycleCount"));
        		point.setFreeCount(jsonObject.getInt("LockEmptyNum"));
        		point.setLongitude(jsonObject.getDouble("Longitude"));
        		point.setLatitude(jsonObject.getDouble("Latitude"));
        		point.setStatus(jsonObject.getInt("Status"));
        		point.setBadNum(jsonObject.getInt("LockBadNum"));
        		return point;
            	
			} catch (Exception e) {
				e.printStackTrace();
			}
        	return null;		
        }
		
	}
    
    /**
     * Reads "bicyclelist" from plain JSON with no wrapper. coordinate, location and number are
     * optional per entry and become null when absent, so no entry is skipped; location is stored
     * as the name. Null input or any failure gives an empty list.
     */
    public static ArrayList<BikePoint> getNeigBikePointsList(String json){
    	if (json == null)
            return new ArrayList<BikePoint>();
    	else{
    		try {
    			JSONObject jsonObject = new JSONObject(json);
    			JSONArray jsonArray = jsonObject.getJSONArray("bicyclelist");
    			ArrayList<BikePoint> neigPoint = new ArrayList<BikePoint>();
    			JSONObject data;
    			for(int i=0; i<jsonArray.length(); i++){
    				data = jsonArray.getJSONObject(i);
    				String coordinate = data.has("coordinate")?data.getString("coordinate"):null;
    				String location = data.has("location")?data.getString("location"):null;
    				String number = data.has("number")?data.getString("number"):null;
    				BikePoint bikePoint = new BikePoint();
    				bikePoint.setCoordinate(coordinate);
    				bikePoint.setName(location);
    				bikePoint.setNumber(number);
    				neigPoint.add(bikePoint);
    			}
    			return neigPoint;
			} catch (Exception e) {
				e.printStackTrace();
			}
    		
    		return new ArrayList<BikePoint>();	
    	}    	
    }
    
}
