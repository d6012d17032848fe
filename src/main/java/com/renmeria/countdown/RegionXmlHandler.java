/*
 * SAX handler that builds a province, city and district tree from elements with those names. It
 * reads names and zipcodes by attribute position, not by attribute name. startElement creates a
 * fresh model for each opening tag, and endElement attaches the current model to its parent. The
 * nesting therefore relies on districts closing inside their city and cities inside their
 * province. Text content between tags is ignored.
 */
package com.renmeria.countdown;

import com.renmeria.model.CityModel;
import com.renmeria.model.DistrictModel;
import com.renmeria.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlHandler extends DefaultHandler {

    /**
     * Replaced at each matching start tag; endElement adds whichever object is current at that
     * moment.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();
    private List<ProvinceModel> provinces = new ArrayList();

    public RegionXmlHandler() {
    }

    public List<ProvinceModel> getProvinces() {
        return this.provinces;
    }


    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (qName.equals("province")) {
            this.currentProvince = new ProvinceModel();
            // getValue(0) is the first attribute in document order, so the name must be the first
            // attribute on the element.
            this.currentProvince.setName(attributes.getValue(0));
            this.currentProvince.setCityList(new ArrayList());
        } else if (qName.equals("city")) {
            this.currentCity = new CityModel();
            this.currentCity.setName(attributes.getValue(0));
            this.currentCity.setDistrictList(new ArrayList());
        } else if (qName.equals("district")) {
            this.currentDistrict = new DistrictModel();
            this.currentDistrict.setName(attributes.getValue(0));
            // The second attribute is taken as the zipcode; a district with only one attribute
            // gets null from getValue(1).
            this.currentDistrict.setZipcode(attributes.getValue(1));
        }

    }


    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            // The district is attached to the most recently started city. A district outside any
            // city would be added to whatever city came last.
            this.currentCity.getDistrictList().add(this.currentDistrict);
        } else if (qName.equals("city")) {
            this.currentProvince.getCityList().add(this.currentCity);
        } else if (qName.equals("province")) {
            this.provinces.add(this.currentProvince);
        }
    }


    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

    }

}
