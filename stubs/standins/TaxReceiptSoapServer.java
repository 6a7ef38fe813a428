// Stand-in for the tax-receipt SOAP service (port type TaxReceiptSoapServer). It serves the pending
// receipts listed in a JSON file: an array of entries, each with the CNPJ it belongs to ("cnpj"),
// the fields "operacao", "index", "num_pdv", "und", "serial", "coo" and "data_hora", and the path
// of an XML file ("file", relative to the JSON file's folder).
// Start: java -cp target/prodfe-integrator.jar standins.TaxReceiptSoapServer PORT PENDENTS.json
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

@WebService(name = "TaxReceiptSoapServer", serviceName = "TaxReceiptSoapServerService",
        portName = "TaxReceiptSoapServerPort", targetNamespace = "http://taxreceipt.general.proxy.synovio.com/")
public class TaxReceiptSoapServer {

    private static final Gson GSON = new Gson();

    private final Path folder;
    private final JsonArray entries;
    private final Set<String> acknowledged = new HashSet<>();

    public TaxReceiptSoapServer(Path pendents) throws IOException {
        this.folder = pendents.toAbsolutePath().getParent();
        this.entries = GSON.fromJson(Files.readString(pendents), JsonArray.class);
    }

    /**
     * Takes {"cnpjs": [...]} and answers {"content": [...]}: the entries of those CNPJs not yet
     * acknowledged, each with its XML file Base64-encoded under "xml".
     */
    public synchronized String getPendents(String request) {
        final Set<String> cnpjs = new HashSet<>();
        GSON.fromJson(request, JsonObject.class).getAsJsonArray("cnpjs").forEach(cnpj -> cnpjs.add(cnpj.getAsString()));

        final var content = new JsonArray();
        for (JsonElement element : entries) {
            final var entry = element.getAsJsonObject().deepCopy();
            if (cnpjs.contains(entry.get("cnpj").getAsString()) && !acknowledged.contains(entry.get("index").getAsString())) {
                entry.addProperty("xml", Base64.getEncoder().encodeToString(read(entry.remove("file").getAsString())));
                content.add(entry);
            }
        }
        final var response = new JsonObject();
        response.add("content", content);
        return response.toString();
    }

    /**
     * Takes {"indexes": [...]}: those entries are not sent again.
     */
    public synchronized void updatePendents(String request) {
        GSON.fromJson(request, JsonObject.class).getAsJsonArray("indexes").forEach(index -> acknowledged.add(index.getAsString()));
    }

    private byte[] read(String file) {
        try {
            return Files.readAllBytes(folder.resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Endpoint publish(int port, Path pendents) throws IOException {
        return Endpoint.publish("http://localhost:" + port + "/taxreceipt", new TaxReceiptSoapServer(pendents));
    }

    public static void main(String[] args) throws IOException {
        publish(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Tax receipt stand-in on http://localhost:" + args[0] + "/taxreceipt?wsdl");
    }
}
