package simple.stocktake.free;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int choose=0x7f020000;
        public static final int how=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_laundher=0x7f020003;
        public static final int info=0x7f020004;
        public static final int preset=0x7f020005;
        public static final int searchicon=0x7f020006;
        public static final int shelf=0x7f020007;
        public static final int shelftrial=0x7f020008;
    }
    public static final class id {
        public static final int BtnAdd=0x7f06000c;
        public static final int BtnEdit=0x7f060017;
        public static final int BtnSave=0x7f060016;
        public static final int Choose=0x7f06001b;
        public static final int EditCostNum=0x7f060009;
        public static final int EditTextNum=0x7f060005;
        public static final int EditTextTitle=0x7f060002;
        public static final int EditUnit=0x7f06000a;
        public static final int How=0x7f06001d;
        public static final int Info=0x7f060019;
        public static final int Sample=0x7f06001c;
        public static final int SearchBox=0x7f06001f;
        public static final int TextCost=0x7f060008;
        public static final int TextCostNum=0x7f06000e;
        public static final int TextNum=0x7f060018;
        public static final int TextQty=0x7f060004;
        public static final int TextTax=0x7f060014;
        public static final int TextTaxCode=0x7f060015;
        public static final int TextTitle=0x7f060001;
        public static final int TextTotal=0x7f060011;
        public static final int TextTotalNum=0x7f060012;
        public static final int TextUnit1=0x7f060006;
        public static final int TextUnit2=0x7f06000f;
        public static final int adcontainer=0x7f06000d;
        public static final int imageView3=0x7f06001a;
        public static final int linearLayout1=0x7f060003;
        public static final int linearLayout2=0x7f060007;
        public static final int linearLayout3=0x7f06000b;
        public static final int linearLayout4=0x7f060010;
        public static final int linearLayout5=0x7f060000;
        public static final int listView1=0x7f060020;
        public static final int menu_reset=0x7f060021;
        public static final int sh=0x7f06001e;
        public static final int textView1=0x7f060013;
    }
    public static final class layout {
        public static final int add=0x7f030000;
        public static final int detail=0x7f030001;
        public static final int editcost=0x7f030002;
        public static final int frontpage=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class menu {
        public static final int menu=0x7f050000;
    }
    public static final class string {
        public static final int addItem=0x7f040002;
        public static final int addNew=0x7f040011;
        public static final int app_name=0x7f040000;
        public static final int cost=0x7f040007;
        public static final int deleteItem=0x7f040001;
        public static final int edit=0x7f04000d;
        public static final int info=0x7f040014;
        public static final int itemNum=0x7f04000b;
        public static final int itemTitle=0x7f04000e;
        public static final int kg=0x7f040010;
        public static final int largeText=0x7f040004;
        public static final int menu_reset=0x7f040016;
        public static final int none=0x7f040013;
        public static final int qty=0x7f040006;
        public static final int save=0x7f04000c;
        public static final int searchItem=0x7f040003;
        public static final int smallText=0x7f040005;
        public static final int taxCode=0x7f040012;
        public static final int total=0x7f040008;
        public static final int totalNum=0x7f040009;
        public static final int trial=0x7f040015;
        public static final int unitNum=0x7f04000a;
        public static final int zero=0x7f04000f;
    }
}
