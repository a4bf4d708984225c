<?xml version="1.0" encoding="UTF-8"?>
<SOAP-ENV:Envelope xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/" xmlns:ns1="urn:webservice"><SOAP-ENV:Body><ns1:publishCommentResponse><return>&lt;SHINYV&gt;&lt;CODE&gt;000&lt;/CODE&gt;&lt;/SHINYV&gt;</return></ns1:publishCommentResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>
