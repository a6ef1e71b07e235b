package solutions213.dzmeteo.wilayaselection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import dz.algeriemeteo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import solutions213.dzmeteo.wilayachoosen.MainWeather;

public class ListActivity extends Activity {
    private ListView wilayaList;

    /*
     * Permet d'appeler la classe de la page principale sur MainWetaher
     * et la remplir avec les informations (ID et nom) de la wilaya
     * correspondante, et l'affiche à l'écran.
     */
    final void selectWilaya(String wilayaCode, String wilayaName) {
        // Création d'un objet de préférences
        SharedPreferences prefs = this.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // On y enregistre la wilaya sélectionnée
        editor.putString("wilayaID", wilayaCode);
        editor.putString("wilayaName", wilayaName);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so MainWeather, started below, already reads the new wilaya.
        editor.apply();

        // Effacer le cache de l'application
        try {
            File cacheFile = new File(getCacheDir(), ""); // Get App Cache
            cacheFile = new File(cacheFile, "dzmeteo.cache");
            // Opening the stream truncates the file, and the ObjectOutputStream writes only its
            // header, so any earlier cached data is discarded. An I/O failure is ignored, so the
            // selection still goes ahead.
            FileOutputStream cacheFos = new FileOutputStream(cacheFile);
            ObjectOutput cacheOut = new ObjectOutputStream(cacheFos);
            cacheOut.flush();
            cacheOut.close();
        } catch (IOException e) {
            // Ignored
        }

        // Création d'un objet d'intent et du bundle
        Intent i = new Intent(ListActivity.this, MainWeather.class);
        Bundle bundle = new Bundle();

        // On y place l'ID et le nom de la wilaya
        bundle.putString("wilayaID", wilayaCode);
        bundle.putString("wilayaName", wilayaName);
        i.putExtras(bundle);

        // On renvoie la réponse (wilaya sélectionnée) et on ferme l'activité
        setResult(RESULT_FIRST_USER);
        // The result code is set before finish(), so a caller that started this activity for a
        // result receives 1 when it closes.
        startActivity(i);
        ListActivity.this.finish();
    }

    /*
     * Crée la liste sous la forme d'un ListView afin de pouvoir
     * être affichée à l'écran pour choisir la wilaya.
     */
    @Override
    protected void onCreate(Bundle mybundle) {
        super.onCreate(mybundle);
        setContentView(R.layout.wilayalist);
        wilayaList = findViewById(R.id.wilayalist);

        // Les données
        WilayaDatabase wilayaDB = new WilayaDatabase(getApplicationContext());

        // Vérification de la liste des wilayates dans la base de données
        if (!wilayaDB.hasWilayas())
            wilayaDB.insertWilayas();

        // Sorted by wilaya number, so Alger, numbered 0, comes first.
        ArrayList<Wilaya> wilayasList = wilayaDB.loadWilayas();

        // une liste Map de liste associative est utilisé pour contenir les éléments
        ArrayList<Map<String, String>> mylist = new ArrayList<>();

        // Rows are built in the same order as wilayasList, so an adapter position is also an index
        // into that list for the click listener. Number 5 shows as "05 - Batna", while 0 shows the
        // name alone.
        for (Wilaya ws : wilayasList) {
            // Propriétés pour chaque ligne
            Map<String, String> item = new HashMap<>();
            item.put("id", ws.getId());

            // Si la wilaya a un numéro, on l'affiche devant le nom
            if (ws.getNumber() != 0)
                item.put("city", String.format("%02d", ws.getNumber()) + " - " + ws.getCity());

            // Sinon on affiche seulement le nom
            else
                item.put("city", ws.getCity());

            mylist.add(item);
        }

        // Remplir la liste
        SimpleAdapter adapter = new SimpleAdapter(this.getBaseContext(),
                mylist, R.layout.wilayaitem, new String[]{"city"}, new int[]{R.id.wilaya});
        wilayaList.setAdapter(adapter);

        // Attache le listener à la liste
        wilayaList.setOnItemClickListener(new WilayaClickListener(this, wilayasList));
    }
}
