/*
 * Wraps ksoap2 calls to two SOAP services. The list-based and four-argument invoke post to
 * SERVICE_URL in the urn:webservice namespace with username and password properties, the
 * two-argument invoke and invoke2 pick one of the two stored credential pairs, and the
 * three-argument invoke posts to MMS_SERVICE_URL with xml and userName. Each builds a SOAP 1.1
 * envelope, calls with the namespace and method name joined as the action, and returns the
 * response text or an empty string on any exception.
 */
package com.torvevo.huairou.ui.house;

import com.torvevo.huairou.ui.house.bean.Parameter;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceUtils {

    public final static String NAMESPACE = "urn:webservice";
    private final static String MMS_NAMESPACE = "http://program.webservice.service.mms.vendor.example";

    public final static String USERNAME2 = "SERVICE_USERNAME_2";
    public final static String PASSWORD2 = "SERVICE_PASSWORD_2";

    public final static String USERNAME = "SERVICE_USERNAME";
    public final static String PASSWORD = "SERVICE_PASSWORD";


    public static String invoke(String method, List<Parameter> list) {
        String result = "";

        try {
            SoapObject request = new SoapObject(NAMESPACE, method);
            // Credentials are added only when parameters exist; a null or empty list sends a
            // request with no properties at all.
            if (list != null && list.size() > 0) {
                request.addProperty("username", USERNAME);
                request.addProperty("password", PASSWORD);

                for (Parameter parameter : list) {
                    request.addProperty(parameter.getName(), parameter.getValue());
                }
            }

            SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            env.bodyOut = request;
            // Registering MarshalBase64 lets byte-array properties be sent as base64.
            new MarshalBase64().register(env);
            HttpTransportSE ht = new HttpTransportSE(Constants.SERVICE_URL);

            // Namespace and method are joined with no separator; for example, method contentList
            // gives the action urn:webservicecontentList.
            ht.call(NAMESPACE + method, env);
            return env.getResponse().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String invoke(String method, String xmlContent) {

        return invoke(method, USERNAME, PASSWORD, xmlContent);
    }

    public static String invoke2(String method, String xmlContent) {

        return invoke(method, USERNAME2, PASSWORD2, xmlContent);
    }

    public static String invoke(String method, String username, String password, String xmlContent) {
        String result = "";
        try {
            // Logs the method and XML to standard output before the call, and print adds the reply
            // after it.
            print2(method, xmlContent);
            SoapObject request = new SoapObject(NAMESPACE, method);
            request.addProperty("username", username);
            request.addProperty("password", password);
            request.addProperty("xmlContent", xmlContent);

            SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            env.bodyOut = request;
            new MarshalBase64().register(env);
            HttpTransportSE ht = new HttpTransportSE(Constants.SERVICE_URL);

            ht.call(NAMESPACE + method, env);
            result = env.getResponse().toString();
            print(method, xmlContent, result);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * Only the argument count separates this from invoke(method, xmlContent): here the second
     * string is the MMS user name, not XML, and the properties are named xml and userName.
     */
    public static String invoke(String method, String userName, String xmlContent) {
        String result = "";
        try {
            print2(method, xmlContent);
            SoapObject request = new SoapObject(MMS_NAMESPACE, method);
            request.addProperty("xml", xmlContent);
            request.addProperty("userName", userName);

            SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            env.bodyOut = request;
            new MarshalBase64().register(env);
            HttpTransportSE ht = new HttpTransportSE(Constants.MMS_SERVICE_URL);

            ht.call(MMS_NAMESPACE + method, env);
            // A null response makes toString throw, which the catch turns into an empty string.
            Object o = env.getResponse();
            result = o.toString();
            print(method, xmlContent, result);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    private static void print(String method, String xmlContent, String result) {
        System.out.println("=========================================\n<<<<<<<" + method + ">>>>>>>");
        System.out.println(xmlContent + "\n-----------------------------------------");
        System.out.println(result + "\n=========================================");
    }

    private static void print2(String method, String xmlContent) {
        System.out.println("=========================================\n<<<<<<<" + method + ">>>>>>>");
        System.out.println(xmlContent + "\n-----------------------------------------");
    }

}
