/*
 * Holds the fixed list of wilayas that WilayaDatabase.insertWilayas copies into the wilayas table.
 * Each entry gives the id stored as the primary key, the city name shown in the list and the
 * number used to sort and label rows. The list is built once, in a static initializer, when the
 * class is first used. Its order here does not matter for display, since loadWilayas sorts by
 * number.
 */
package solutions213.dzmeteo.wilayaselection;

import java.util.ArrayList;

public class WilayaList {

    /**
     * Public and mutable: anything added before the first insertWilayas call ends up in the table.
     * Later changes are not seen once the table has rows, because ListActivity only inserts while
     * it is empty.
     */
    public static final ArrayList<Wilaya> wilayas = new ArrayList<>();

    // Chaque entrée : code de localisation météo, nom, numéro de la wilaya
    static {
        // Number 0 makes ListActivity show just the name, with no number prefix, and sorting by
        // number places this entry first.
        wilayas.add(new Wilaya("AGXX0001", "Alger", 0));
        // Numbers are formatted with %02d, so this row reads "01 - Adrar" while number 10 reads
        // "10 - Bouira".
        wilayas.add(new Wilaya("AGXX0034", "Adrar", 1));
        wilayas.add(new Wilaya("AGXX0014", "Chlef", 2));
        wilayas.add(new Wilaya("AGXX0042", "Laghouat", 3));
        wilayas.add(new Wilaya("AGXX5807", "Oum el Bouaghi", 4));
        wilayas.add(new Wilaya("AGXX0017", "Batna", 5));
        wilayas.add(new Wilaya("AGXX0003", "Béjaia", 6));
        wilayas.add(new Wilaya("AGXX0022", "Biskra", 7));
        wilayas.add(new Wilaya("AGXX0028", "Béchar", 8));
        wilayas.add(new Wilaya("AGXX1592", "Blida", 9));
        wilayas.add(new Wilaya("AGXX1742", "Bouira", 10));
        wilayas.add(new Wilaya("AGXX0008", "Tamanrasset", 11));
        wilayas.add(new Wilaya("AGXX0018", "Tébessa", 12));
        wilayas.add(new Wilaya("AGXX0306", "Tlemcen", 13));
        wilayas.add(new Wilaya("AGXX0020", "Tiaret", 14));
        wilayas.add(new Wilaya("AGXX8056", "Tizi Ouzou", 15));
        wilayas.add(new Wilaya("AGXX0139", "Djelfa", 17));
        wilayas.add(new Wilaya("AGXX0040", "Jijel", 18));
        wilayas.add(new Wilaya("AGXX0016", "Sétif", 19));
        wilayas.add(new Wilaya("AGXX6894", "Saida", 20));
        wilayas.add(new Wilaya("AGXX0011", "Skikda", 21));
        wilayas.add(new Wilaya("AGXX6846", "Sidi Bel Abbes", 22));
        wilayas.add(new Wilaya("AGXX0012", "Annaba", 23));
        wilayas.add(new Wilaya("AGXX3453", "Guelma", 24));
        wilayas.add(new Wilaya("AGXX0013", "Constantine", 25));
        wilayas.add(new Wilaya("AGXX0058", "Medea", 26));
        wilayas.add(new Wilaya("AGXX0005", "Mostaganem", 27));
        wilayas.add(new Wilaya("AGXX0211", "M'sila", 28));
        wilayas.add(new Wilaya("AGXX0019", "Mascara", 29));
        wilayas.add(new Wilaya("AGXX0029", "Ouargla", 30));
        wilayas.add(new Wilaya("AGXX0006", "Oran", 31));
        wilayas.add(new Wilaya("AGXX0041", "El Bayadh", 32));
        wilayas.add(new Wilaya("AGXX0036", "Illizi", 33));
        wilayas.add(new Wilaya("AGXX0015", "Bordj Bou Arréridj", 34));
        wilayas.add(new Wilaya("AGXX2024", "Boumerdes", 35));
        wilayas.add(new Wilaya("AGXX3370", "El Tarf", 36));
        wilayas.add(new Wilaya("AGXX0010", "Tindouf", 37));
        wilayas.add(new Wilaya("AGXX0303", "Tissemsilt", 38));
        wilayas.add(new Wilaya("AGXX0026", "El Oued", 39));
        wilayas.add(new Wilaya("AGXX0196", "Khenchela", 40));
        wilayas.add(new Wilaya("AGXX0279", "Souk Ahras", 41));
        wilayas.add(new Wilaya("AGXX8272", "Tipaza", 42));
        wilayas.add(new Wilaya("AGXX0226", "Mila", 43));
        wilayas.add(new Wilaya("AGXX0495", "Ain Defla", 44));
        wilayas.add(new Wilaya("AGXX5675", "Naama", 45));
        wilayas.add(new Wilaya("AGXX0075", "Ain Témouchent", 46));
        wilayas.add(new Wilaya("AGXX0027", "Ghardaia", 47));
        wilayas.add(new Wilaya("AGXX6668", "Relizane", 48));
    }
}
