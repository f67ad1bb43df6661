/*
 * Holds one section's number, name, flag and total as a B4A class instance. _initialize first
 * builds the instance's BA through innerInitialize, which raises class_globals to reset the four
 * fields, and then copies in the arguments.
 */
package gtl.retailmate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One section of the sections file, with the value counted in it.
 */
public class section extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "gtl.retailmate.section");
			// The sub table is loaded once per class, and later instances share it through the
			// static htSubs.
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}
public int _number = 0;
public String _name = "";
public boolean _flag = false;
public double _total = 0;
public String  _class_globals() throws Exception{
_number = 0;
_name = "";
_flag = false;
_total = 0;
return "";
}
public String  _initialize(BA _ba,int _num,String _nm,boolean _flg,double _tot) throws Exception{
// This call must come first, because class_globals resets the fields and would overwrite the
// arguments.
innerInitialize(_ba);
_number = _num;
_name = _nm;
_flag = _flg;
_total = _tot;
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
