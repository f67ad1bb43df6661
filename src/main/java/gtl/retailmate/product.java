/*
 * Holds one product's barcode, description, section number, counts and retail price. _initialize
 * first runs innerInitialize, which makes the instance's BA once and raises class_globals to reset
 * every field, then sets all fields except _previouscount, which therefore stays 0.
 */
package gtl.retailmate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One product: from a products file, the count file or made on the scan page.
 */
public class product extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Shared by every instance and loaded from the class by the first instance initialised.
	 */
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "gtl.retailmate.product");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}
public long _barcode = 0L;
public String _description = "";
public int _sectionnum = 0;
public double _counted = 0;
public double _previouscount = 0;
public double _retailprice = 0;
public String  _class_globals() throws Exception{
_barcode = 0L;
_description = "";
_sectionnum = 0;
_counted = 0;
_previouscount = 0;
_retailprice = 0;
return "";
}
public String  _initialize(BA _ba,long _bc,String _desc,int _section,double _count,double _price) throws Exception{
innerInitialize(_ba);
_barcode = _bc;
_description = _desc;
_sectionnum = _section;
_counted = _count;
_retailprice = _price;
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub can be called by name: after recording the sender, every call reports SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
