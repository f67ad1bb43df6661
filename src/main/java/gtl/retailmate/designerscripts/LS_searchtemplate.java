/*
 * Applies only the shared scaling step at rate 0.3 to every view in the map, with no explicit
 * positions or sizes afterwards.
 */
package gtl.retailmate.designerscripts;

public class LS_searchtemplate 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
        anywheresoftware.b4a.keywords.LayoutValues refs,
        java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int Width, int Height, float Scale)
        throws java.lang.Exception
    {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
    }
}
