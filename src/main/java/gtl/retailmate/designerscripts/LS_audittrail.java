/*
 * Scales all layout views, then stretches the audit trail label to the full Width passed in.
 */
package gtl.retailmate.designerscripts;

public class LS_audittrail 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
        anywheresoftware.b4a.keywords.LayoutValues refs,
        java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int Width, int Height, float Scale)
        throws java.lang.Exception
    {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// Must follow setScaleRate and come before the width below, which then overrides the scaled width;
// Width 720 gives 720.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 //lblAuditTrailContents.Width = 100%x*1
views.get("lblaudittrailcontents").vw.setWidth((int)((100d/100*Width)*1));
    }
}
