package gtl.retailmate.designerscripts;

public class LS_copyright 
{

/**
 * Later steps read values set earlier: btnOK's top uses its scaled height, and the label height
 * uses that top; e.g. Height 800 and a 60-pixel button give top 776-60=716 and label height
 * 716-24=692.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
        anywheresoftware.b4a.keywords.LayoutValues refs,
        java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int Width, int Height, float Scale)
        throws java.lang.Exception
    {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 //btnOK.Top = (97%y*1) - btnOK.Height
views.get("btnok").vw.setTop((int)((97d/100*Height)*1-views.get("btnok").vw.getHeight()));
 //lblCopyright.Top = (0%y*1)
views.get("lblcopyright").vw.setTop((int)((0d/100*Height)*1));
 //lblCopyright.Height = (btnOK.Top - (3%y*1)) - (0%y*1)
views.get("lblcopyright").vw.setHeight((int)(((views.get("btnok").vw.getTop()-(3d/100*Height)*1)-(0d/100*Height)*1)));
 //lblCopyright.Left = 2%x
views.get("lblcopyright").vw.setLeft((int)((2d/100*Width)*1d));
 //lblCopyright.Width = 98%x-lblCopyright.Left
views.get("lblcopyright").vw.setWidth((int)((98d/100*Width)-(2d/100*Width)*1d));
 //btnOK.Left = 50%x-(btnOK.Width/2)
views.get("btnok").vw.setLeft((int)((50d/100*Width)-(views.get("btnok").vw.getWidth()/2)));
    }
}
